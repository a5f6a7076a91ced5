/*
 * Builds and shows the app's modal dialogs from custom layouts, inflated through the activity
 * returned by getActivity(). Info, Success, Error and Alert share one static dialog slot: each
 * calls closeDialog to dismiss whatever that slot holds, then stores and shows its new dialog, so
 * only one of these is tracked at a time. AlertWithAction, the YesNo overloads, YesNoNeutral,
 * DeleteEditCancel and Edit keep their dialog in a local variable and are not cancelable. Their
 * button listeners run caller-supplied Runnables before the dialog closes. Error, Alert and
 * AlertWithAction pass the message through sanitizeMessage first, and Edit hands its input back
 * through the static editedText field, which the callback reads.
 */
package com.pelvitor.adgmimesero.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.google.android.material.button.MaterialButton;

/**
 * getActivity() is called unqualified throughout, so it is inherited through Repository, and every
 * method needs it to return a live activity.
 */
public class ShowDialog extends Repository {
    /**
     * Holds the last dialog shown by Info, Success, Error or Alert. Dialogs from the other methods
     * are never stored here, so closeDialog cannot reach them.
     */
    static Dialog dialog;
    /**
     * Set by Edit's confirm button to the trimmed input before the callback runs, so the callback
     * reads it here. It keeps its value after the dialog closes.
     */
    public static String editedText;

    /**
     * Cancelable, so back or an outside tap also closes it. The message is shown as given, without
     * sanitizing, and the optional sound plays only after the dialog is visible.
     */
    public static void Info(String tittle, String message, boolean sound) {
        // parent_layout is passed only so the root element's layout params resolve; attachToRoot
        // is false because the dialog attaches the view through setView.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_info, getActivity().findViewById(R.id.parent_layout), false);
        TextView titleTxt = layout.findViewById(R.id.titleTxt);
        TextView messageTxt = layout.findViewById(R.id.messageTxt);
        // Lets a message longer than the text view's visible area scroll inside it.
        messageTxt.setMovementMethod(new ScrollingMovementMethod());
        MaterialButton btnOk = layout.findViewById(R.id.btnOk);

        titleTxt.setText(tittle);
        messageTxt.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setCancelable(true);

        // Dismisses the previous tracked dialog before the field is overwritten; otherwise it
        // would stay on screen with no reference left for closeDialog.
        closeDialog();
        dialog = builder.create();

        // A window feature must be requested before the dialog's content is installed, which
        // show() does, so this call has to come first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        // The lambda reads the static field at click time, not a local; closeDialog has already
        // dismissed any earlier tracked dialog, so it normally refers to this one.
        btnOk.setOnClickListener(v -> {
            if (dialog.isShowing()) dialog.dismiss();
        });

        if (sound) Sound.notification();
    }

    /**
     * Same flow as Info with the success layout, no sound option and an unsanitized message.
     */
    public static void Success(String tittle, String message) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_success, getActivity().findViewById(R.id.parent_layout), false);
        TextView titleTxt = layout.findViewById(R.id.titleTxt);
        TextView messageTxt = layout.findViewById(R.id.messageTxt);
        messageTxt.setMovementMethod(new ScrollingMovementMethod());
        MaterialButton btnOk = layout.findViewById(R.id.btnOk);

        titleTxt.setText(tittle);
        messageTxt.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setCancelable(true);

        closeDialog();
        dialog = builder.create();

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        btnOk.setOnClickListener(v -> {
            if (dialog.isShowing()) dialog.dismiss();
        });
    }

    /**
     * Replaces text that looks like raw server or runtime error output with a generic user
     * message. Null or whitespace-only input gets the fallback text. Any other message is returned
     * unchanged, not trimmed. Example: "SQLSTATE[23000]: Integrity..." lowercases to contain
     * "sqlstate" and becomes the server message, while "Mesa ocupada" passes through.
     */
    public static String sanitizeMessage(String message) {
        if (message == null || message.trim().isEmpty()) {
            return "Ha ocurrido un error inesperado. Por favor intente nuevamente.";
        }
        // Lowercasing makes the checks case-insensitive, so "Fatal Error" matches "fatal error".
        String lower = message.toLowerCase();
        if (lower.contains("attempt to read property")
                || lower.contains("call to a member function")
                || lower.contains("sqlstate")
                || lower.contains("queryexception")
                || lower.contains("syntax error")
                || lower.contains("undefined variable")
                || lower.contains("undefined array key")
                || lower.contains("undefined index")
                || lower.contains("nullpointerexception")
                || lower.contains("fatal error")
                || lower.contains("stack trace")
                || lower.contains("at line ")
                || lower.contains("could not connect to server")
        ) {
            return "Ocurrió un inconveniente con el servidor. Por favor intente nuevamente o consulte al administrador.";
        }
        return message;
    }

    /**
     * Uses the failed layout, and sanitizing means null input still shows the fallback text rather
     * than an empty message.
     */
    public static void Error(String tittle, String message) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_failed, getActivity().findViewById(R.id.parent_layout), false);
        TextView titleTxt = layout.findViewById(R.id.titleTxt);
        TextView messageTxt = layout.findViewById(R.id.messageTxt);
        messageTxt.setMovementMethod(new ScrollingMovementMethod());
        MaterialButton btnOk = layout.findViewById(R.id.btnOk);

        titleTxt.setText(tittle);
        // Raw server errors handed in as the message are swapped for the generic text before
        // display.
        messageTxt.setText(sanitizeMessage(message));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setCancelable(true);

        closeDialog();
        dialog = builder.create();

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        btnOk.setOnClickListener(v -> {
            if (dialog.isShowing()) dialog.dismiss();
        });
    }

    /**
     * Like Info but with the alert layout and a sanitized message.
     */
    public static void Alert(String tittle, String message, boolean sound) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_alert, getActivity().findViewById(R.id.parent_layout), false);
        TextView titleTxt = layout.findViewById(R.id.titleTxt);
        TextView messageTxt = layout.findViewById(R.id.messageTxt);
        messageTxt.setMovementMethod(new ScrollingMovementMethod());
        MaterialButton btnOk = layout.findViewById(R.id.btnOk);

        titleTxt.setText(tittle);
        messageTxt.setText(sanitizeMessage(message));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setCancelable(true);

        closeDialog();
        dialog = builder.create();

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        btnOk.setOnClickListener(v -> {
            if (dialog.isShowing()) dialog.dismiss();
        });

        if (sound) Sound.notification();
    }

    /**
     * Not cancelable and not stored in the shared field, so only its button closes it, and a later
     * Info, Error or closeDialog leaves it open. The button label comes from button_message.
     */
    public static void AlertWithAction(String tittle, String message, String button_message, Runnable method) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_alert, getActivity().findViewById(R.id.parent_layout), false);
        TextView titleTxt = layout.findViewById(R.id.titleTxt);
        TextView messageTxt = layout.findViewById(R.id.messageTxt);
        messageTxt.setMovementMethod(new ScrollingMovementMethod());
        MaterialButton btnOk = layout.findViewById(R.id.btnOk);
        btnOk.setText(button_message);

        titleTxt.setText(tittle);
        messageTxt.setText(sanitizeMessage(message));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setCancelable(false);

        // A local dialog lets several of these stack with the tracked one instead of replacing it.
        Dialog builderDialog = builder.create();
        builderDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        builderDialog.show();

        btnOk.setOnClickListener(v -> {
            // The action runs before dismissal. If it throws, the dialog stays open, and if it
            // opens another dialog, that one appears before this one closes.
            if (method != null) method.run();
            if (builderDialog.isShowing()) builderDialog.dismiss();
        });
    }

    /**
     * A single-action confirmation where No only closes the dialog; the message is not sanitized.
     */
    public static void YesNo(String tittle, String message, Runnable method) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_question, getActivity().findViewById(R.id.parent_layout), false);
        TextView titleTxt = layout.findViewById(R.id.titleTxt);
        TextView messageTxt = layout.findViewById(R.id.messageTxt);
        messageTxt.setMovementMethod(new ScrollingMovementMethod());
        MaterialButton btnYes = layout.findViewById(R.id.btnYes);
        MaterialButton btnNo = layout.findViewById(R.id.btnNo);

        titleTxt.setText(tittle);
        messageTxt.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setCancelable(false);

        Dialog builderDialog = builder.create();
        builderDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        builderDialog.show();

        btnYes.setOnClickListener(v -> {
            if (method != null) method.run();
            if (builderDialog.isShowing()) builderDialog.dismiss();
        });

        btnNo.setOnClickListener(v -> {
            if (builderDialog.isShowing()) builderDialog.dismiss();
        });
    }

    /**
     * Both buttons run their callback, if non-null, and then close; passing null makes that button
     * only close the dialog.
     */
    public static void YesNo(String tittle, String message, Runnable method_positive, Runnable method_negative) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_question, getActivity().findViewById(R.id.parent_layout), false);
        TextView titleTxt = layout.findViewById(R.id.titleTxt);
        TextView messageTxt = layout.findViewById(R.id.messageTxt);
        messageTxt.setMovementMethod(new ScrollingMovementMethod());
        MaterialButton btnYes = layout.findViewById(R.id.btnYes);
        MaterialButton btnNo = layout.findViewById(R.id.btnNo);

        titleTxt.setText(tittle);
        messageTxt.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setCancelable(false);

        Dialog builderDialog = builder.create();
        builderDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        builderDialog.show();

        btnYes.setOnClickListener(v -> {
            if (method_positive != null) method_positive.run();
            if (builderDialog.isShowing()) builderDialog.dismiss();
        });

        btnNo.setOnClickListener(v -> {
            if (method_negative != null) method_negative.run();
            if (builderDialog.isShowing()) builderDialog.dismiss();
        });
    }

    /**
     * An int fourth argument selects this overload over the two-Runnable one; it replaces the
     * layout's icon with the given drawable resource.
     */
    public static void YesNo(String tittle, String message, Runnable method, int resource) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_question, getActivity().findViewById(R.id.parent_layout), false);
        ImageView imgIcon = layout.findViewById(R.id.imgIcon);
        imgIcon.setImageResource(resource);
        TextView titleTxt = layout.findViewById(R.id.titleTxt);
        TextView messageTxt = layout.findViewById(R.id.messageTxt);
        messageTxt.setMovementMethod(new ScrollingMovementMethod());
        MaterialButton btnYes = layout.findViewById(R.id.btnYes);
        MaterialButton btnNo = layout.findViewById(R.id.btnNo);

        titleTxt.setText(tittle);
        messageTxt.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setCancelable(false);

        Dialog builderDialog = builder.create();
        builderDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        builderDialog.show();

        btnYes.setOnClickListener(v -> {
            if (method != null) method.run();
            if (builderDialog.isShowing()) builderDialog.dismiss();
        });

        btnNo.setOnClickListener(v -> {
            if (builderDialog.isShowing()) builderDialog.dismiss();
        });
    }

    /**
     * Three-button variant using its own layout, and each button runs its callback, if non-null,
     * then closes.
     */
    public static void YesNoNeutral(String tittle, String message, Runnable method_positive, Runnable method_negative, Runnable method_neutral) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_yes_no_neutral, getActivity().findViewById(R.id.parent_layout), false);
        TextView titleTxt = layout.findViewById(R.id.titleTxt);
        TextView messageTxt = layout.findViewById(R.id.messageTxt);
        messageTxt.setMovementMethod(new ScrollingMovementMethod());
        MaterialButton btnYes = layout.findViewById(R.id.btnYes);
        MaterialButton btnNo = layout.findViewById(R.id.btnNo);
        MaterialButton btnCancel = layout.findViewById(R.id.btnCancel);

        titleTxt.setText(tittle);
        messageTxt.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setCancelable(false);

        Dialog builderDialog = builder.create();
        builderDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        builderDialog.show();

        btnYes.setOnClickListener(v -> {
            if (method_positive != null) method_positive.run();
            if (builderDialog.isShowing()) builderDialog.dismiss();
        });

        btnNo.setOnClickListener(v -> {
            if (method_negative != null) method_negative.run();
            if (builderDialog.isShowing()) builderDialog.dismiss();
        });

        btnCancel.setOnClickListener(v -> {
            if (method_neutral != null) method_neutral.run();
            if (builderDialog.isShowing()) builderDialog.dismiss();
        });
    }

    /**
     * Uses the builder's own buttons rather than layout buttons. These close the dialog themselves
     * after their handler runs, so no explicit dismiss is needed.
     */
    public static void DeleteEditCancel(String tittle, String message, int icon, Runnable method_positive, Runnable method_neutral) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete_edit_cancel, getActivity().findViewById(R.id.parent_layout), false);
        ImageView imgIcon = layout.findViewById(R.id.imgIcon);
        imgIcon.setImageResource(icon);
        TextView titleTxt = layout.findViewById(R.id.titleTxt);
        TextView messageTxt = layout.findViewById(R.id.messageTxt);
        messageTxt.setMovementMethod(new ScrollingMovementMethod());

        titleTxt.setText(tittle);
        messageTxt.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        // The empty handler means Cancelar only closes the dialog.
        builder.setNegativeButton("Cancelar", (dialogInterface, i) -> {});
        // The "Editar" button in the positive slot runs method_neutral, while "Eliminar" in the
        // neutral slot runs method_positive.
        builder.setPositiveButton("Editar", (dialogInterface, i) -> {
            if (method_neutral != null) method_neutral.run();
        });
        builder.setNeutralButton("Eliminar", ((dialogInterface, i) -> {
            if (method_positive != null) method_positive.run();
        }));

        builder.setCancelable(false);

        Dialog builderDialog = builder.create();
        builderDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        builderDialog.show();
    }

    /**
     * Collects one line of text. initialText must be non-null because isEmpty is called on it, and
     * a maxLength of zero or less means no length limit. Confirm closes only when the trimmed
     * input is non-empty; otherwise the dialog stays open with no message.
     */
    public static void Edit(String tittle, String message, Runnable method, String initialText, int maxLength, boolean numeric) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit, getActivity().findViewById(R.id.parent_layout), false);
        TextView titleTxt = layout.findViewById(R.id.titleTxt);
        TextView messageTxt = layout.findViewById(R.id.messageTxt);
        MaterialButton btnYes = layout.findViewById(R.id.btnYes);
        MaterialButton btnNo = layout.findViewById(R.id.btnNo);
        EditText editText = layout.findViewById(R.id.editText);
        if (!initialText.isEmpty()) {
            editText.setText(initialText);
            // Pre-selecting the initial text lets the first keystroke replace it.
            editText.selectAll();
        }
        if (maxLength > 0) {
            // setFilters replaces any filters the layout declared. Example: with maxLength 4, a
            // fifth character is rejected.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(FilterArray);
        }
        // setRawInputType only changes the keyboard offered and installs no digit key listener, so
        // pasted or hardware input can still contain non-numeric characters.
        if (numeric) editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        titleTxt.setText(tittle);
        messageTxt.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        builder.setCancelable(false);

        Dialog builderDialog = builder.create();
        builderDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Set before show so the soft keyboard opens as soon as the dialog window takes focus.
        builderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        builderDialog.show();

        btnYes.setOnClickListener(v -> {

            // Assigned even when empty, so after a blank confirm the field holds "". Example: "
            // 12.5 " becomes "12.5", the callback runs, then the dialog closes.
            editedText = editText.getText().toString().trim();
            if (!editedText.isEmpty()) {
                if (method != null) method.run();
                if (builderDialog.isShowing()) builderDialog.dismiss();
            }
        });

        btnNo.setOnClickListener(v -> {
            if (builderDialog.isShowing()) builderDialog.dismiss();
        });
    }

    /**
     * Shows a bitmap full-size on a transparent window. It has no buttons and is not stored in the
     * shared field. A plain Dialog is cancelable by default, so back or an outside tap closes it.
     */
    public static void showImage(Bitmap photo) {
        Dialog builder = new Dialog(getActivity());
        // Requested before addContentView, since features cannot be requested once content exists.
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(photo);
        // MATCH_PARENT in both directions lets the image view fill the dialog window.
        builder.addContentView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        builder.show();
    }

    /**
     * Does nothing when no tracked dialog exists or it is already hidden. The field is not
     * cleared, so it keeps pointing at the dismissed dialog until the next shared-slot method
     * replaces it.
     */
    public static void closeDialog() {
        if (dialog == null) return;
        if (dialog.isShowing()) dialog.dismiss();
    }

}

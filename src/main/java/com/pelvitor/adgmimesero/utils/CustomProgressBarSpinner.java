/*
 * Shows a title and message around a spinner in an AlertDialog, using the same pattern as the
 * horizontal progress dialog. The layout is inflated once, and each show dismisses the old dialog,
 * detaches the view and wraps it in a new dialog. The cancelable and canceledOnTouchOutside flags
 * are stored and applied at show time. By default back closes the dialog but a tap outside does
 * not.
 */
package com.pelvitor.adgmimesero.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.google.android.material.button.MaterialButton;

public class CustomProgressBarSpinner extends Repository {
    View view;
    AlertDialog alertDialog;
    TextView titleText;
    TextView messageTxt;
    MaterialButton cancelBtn;
    boolean cancelable;
    boolean canceledOnTouchOutside;

    public CustomProgressBarSpinner(){
        view = getActivity().getLayoutInflater().inflate(R.layout.custom_progress_bar_spinner, getActivity().findViewById(R.id.parent_layout), false);
        titleText = view.findViewById(R.id.titleText);
        messageTxt = view.findViewById(R.id.messageTxt);
        cancelBtn = view.findViewById(R.id.cancelBtn);

        // The cancel button is hidden until setNegativeButton gives it an action.
        cancelBtn.setVisibility(View.GONE);
        cancelable = true;
        canceledOnTouchOutside = false;
    }

    public void show(){
        // A view can have only one parent, so it must be detached from the previous dialog before
        // setView attaches it again.
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(cancelable);

        alertDialog = builder.create();
        // Touch-outside behaviour is set on the created dialog and read from the field, so
        // setCanceledOnTouchOutside affects only the next show.
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        alertDialog.show();
    }

    public void show(String title, String message){
        if(titleText!=null){
            titleText.setText(title);
        }
        if(messageTxt!=null){
            messageTxt.setText(message);
        }
        show();
    }

    public void show(String title, String message, boolean cancelable){
        if(titleText!=null){
            titleText.setText(title);
        }
        if(messageTxt!=null){
            messageTxt.setText(message);
        }
        this.cancelable = cancelable;
        show();
    }

    public void show(String title, String message, boolean cancelable, boolean canceledOnTouchOutside){
        if(titleText!=null){
            titleText.setText(title);
        }
        if(messageTxt!=null){
            messageTxt.setText(message);
        }
        this.cancelable = cancelable;
        // Both flags are stored, so later plain show calls reuse them.
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        show();
    }

    public void dismiss(){
        if(alertDialog!=null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }

        // detach the view so it can be set on a new dialog
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setMessage(String message){
        if(messageTxt!=null){
            messageTxt.setText(message);
        }
    }

    /**
     * Changes the visible title at once, even while the dialog is showing.
     */
    public void setTitle(String title){
        if(titleText!=null){
            titleText.setText(title);
        }
    }

    public void setCancelable(boolean cancelable){
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public boolean isShowing(){
        return (alertDialog!=null && alertDialog.isShowing());
    }

    /**
     * Unlike the horizontal version, a click only runs the action and leaves the dialog open; with
     * a null action the button does nothing.
     */
    public void setNegativeButton(Runnable runnable){
        if(cancelBtn==null){ return;}
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setOnClickListener(view -> {
            if(runnable!=null){
                runnable.run();
            }
        });
    }
}

// Stand-in for the PIN field LinePinField (com.poovam.pinedittextfield), written from the app's
// login screen: an EditText that takes at most 4 characters and, once all 4 are entered, hands the
// PIN to the listener set with setOnTextCompleteListener.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class LinePinField extends AppCompatEditText {

    private static final int PIN_LENGTH = 4;

    public interface OnTextCompleteListener {
        /**
         * Returning true closes the soft keyboard.
         */
        boolean onTextComplete(String enteredText);
    }

    private OnTextCompleteListener onTextCompleteListener;

    public LinePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        onTextCompleteListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before the listener can be set.
        if (onTextCompleteListener != null && text.length() == PIN_LENGTH
                && onTextCompleteListener.onTextComplete(text.toString())) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}

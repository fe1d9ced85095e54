/*
 * Edit text that calls a registered listener when the back key is released while the input method
 * is showing. This lets a request run as the field is dismissed.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ATRequestEditText extends AppCompatEditText {
    public interface ATRequestEditTextListener {
        void performRequest();
    }

    public ATRequestEditTextListener requestListener;

    public ATRequestEditText(Context context) {
        super(context);
    }

    public ATRequestEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ATRequestEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees keys before the input method does. Only the ACTION_UP of back reacts,
        // so one press triggers one request.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            // With no listener set, back only clears focus.
            if (requestListener != null) {
                requestListener.performRequest();
            }
            clearFocus();
        }
        // Returning false lets the input method still handle back and close the keyboard.
        return false;
    }

    public void setRequestListener(ATRequestEditTextListener requestListener) {
        this.requestListener = requestListener;
    }
}

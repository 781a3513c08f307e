package com.ck.baseresoure.view.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports the delete key to its soft-key listener even when it is empty. Soft
 * keyboards delete through the input connection rather than with key events, so an empty field
 * would otherwise never see the key (needed to move back across one-digit code boxes).
 */
public class WiseEditText extends AppCompatEditText {

    private View.OnKeyListener softKeyListener;

    public WiseEditText(Context context) {
        super(context);
    }

    public WiseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WiseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSoftKeyListener(View.OnKeyListener listener) {
        this.softKeyListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (softKeyListener != null && softKeyListener.onKey(WiseEditText.this, event.getKeyCode(), event)) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0 && softKeyListener != null) {
                    // Report it as a delete key press and release.
                    boolean down = softKeyListener.onKey(WiseEditText.this, KeyEvent.KEYCODE_DEL,
                            new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    softKeyListener.onKey(WiseEditText.this, KeyEvent.KEYCODE_DEL,
                            new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    if (down) {
                        return true;
                    }
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}

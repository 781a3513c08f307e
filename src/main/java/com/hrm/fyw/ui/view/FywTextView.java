package com.hrm.fyw.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view, used in layouts and looked up by id.
 */
public class FywTextView extends AppCompatTextView {
    public FywTextView(Context context) {
        super(context);
    }

    public FywTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FywTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Builds a pay-password dialog entirely in code. It has a title row, a CustomPayView that is not
 * focusable, a "忘记密码" link and a 4x3 keypad. Key taps go through press, which edits payView's
 * Editable directly. That view's text changes go to a PayPasswordDialog watcher, which is given
 * this dialog and the view. Clicks on the close button and the link go to DialogClickListener with
 * modes 0 and 1. The dialog cannot be cancelled by a touch outside, and its key events go to
 * BackKeyListener. setCallback stores the PwdListener in pwdListener.
 */
package com.hrm.fyw.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import ui.callback.BackKeyListener;
import ui.callback.DialogClickListener;

/**
 * Bottom dialog that asks for the six-digit pay password on its own number keyboard. Once six
 * digits are in, the password goes to the PwdListener set with setCallback. The close button
 * dismisses the dialog, "忘记密码" opens the screen that resets the password, and the back key is
 * swallowed.
 */
public final class PayKeyBroadDialog extends Dialog {
    /**
     * Kept to build the views and to convert dp for this context's display.
     */
    public final Context context;
    /**
     * Null until setCallback is called.
     */
    public PwdListener pwdListener;
    /**
     * Holds the digits typed so far; only press changes its text.
     */
    public final CustomPayView payView;

    /**
     * Receives the password once all six digits are entered.
     */
    public interface PwdListener {
        void getPwd(String pwd);
    }

    public PayKeyBroadDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // Title row: close on the left, title in the middle.
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView close = text("×", 22);
        // The number given to DialogClickListener picks the action, 0 here and 1 for the "忘记密码"
        // link.
        close.setOnClickListener(new DialogClickListener(this, 0));
        titleRow.addView(close, new LinearLayout.LayoutParams(dp(48), dp(48)));
        TextView title = text("请输入支付密码", 16);
        titleRow.addView(title, new LinearLayout.LayoutParams(0, dp(48), 1f));
        // An empty 48dp view that matches the close button's width, so the title sits in the
        // centre of the row.
        titleRow.addView(new View(context), new LinearLayout.LayoutParams(dp(48), dp(48)));
        root.addView(titleRow);

        payView = new CustomPayView(context);
        // Input comes only from the keyboard below.
        payView.setFocusable(false);
        payView.setBackgroundColor(Color.TRANSPARENT);
        // Every text change, from a key or a delete, reaches this watcher.
        payView.addTextChangedListener(new PayPasswordDialog(this, payView));
        LinearLayout.LayoutParams payParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        payParams.setMargins(dp(20), dp(10), dp(20), 0);
        root.addView(payView, payParams);

        TextView forget = text("忘记密码", 14);
        forget.setGravity(Gravity.END);
        forget.setPadding(0, dp(10), dp(20), dp(10));
        forget.setOnClickListener(new DialogClickListener(this, 1));
        root.addView(forget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Number keyboard: 1-9, then an empty key, 0 and delete.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        LinearLayout keyboard = new LinearLayout(context);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.parseColor("#e2e2e2"));
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                TextView keyView = text(key, 20);
                // The empty key is a transparent gap with no listener, so it fills its cell but
                // does nothing.
                keyView.setBackgroundColor(key.isEmpty() ? Color.TRANSPARENT : Color.WHITE);
                if (!key.isEmpty()) {
                    keyView.setOnClickListener(v -> press(key));
                }
                LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, dp(54), 1f);
                // Integer halving of 1dp gives 0px at density 1 and 1px at density 3; the gaps
                // between keys show the grey keyboard background.
                keyParams.setMargins(dp(1) / 2, dp(1) / 2, dp(1) / 2, dp(1) / 2);
                line.addView(keyView, keyParams);
            }
            keyboard.addView(line);
        }
        root.addView(keyboard);
        setContentView(root);

        // The dialog cannot be closed by a touch outside, and its key events go to
        // BackKeyListener.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new BackKeyListener(this));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Stores the listener that receives the finished password; setting it again replaces the
     * earlier one.
     */
    public final void setCallback(PwdListener pwdListener) {
        this.pwdListener = pwdListener;
    }

    /**
     * Appends a digit, up to six, or removes the last one.
     */
    private void press(String key) {
        // With no Editable there is nothing to edit, so the tap is ignored.
        Editable text = payView.getText();
        if (text == null) {
            return;
        }
        if ("删除".equals(key)) {
            // Delete on an empty field does nothing.
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else if (text.length() < (int) payView.getPasswordCount()) {
            text.append(key);
        }
    }

    /**
     * Centred, dark text view used for the title, the link and the keys.
     */
    private TextView text(String value, int sp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor("#262626"));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Converts dp to pixels for this display, truncating toward zero.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}

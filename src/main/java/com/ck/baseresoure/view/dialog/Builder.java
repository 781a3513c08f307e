package com.ck.baseresoure.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.StyleRes;

/**
 * Settings for a {@link BaseDialog}. Either a whole custom view (setView) or the built-in message
 * layout: tip (title), extra views above and below, the content message and up to two buttons.
 * Settings changed after create() take effect on the next show().
 */
public class Builder {

    /**
     * Called when the positive button is tapped.
     */
    public interface PositiveClickListener {
        void positive();
    }

    /**
     * Called when the negative button is tapped.
     */
    public interface NegativeClickListener {
        void negative();
    }

    /**
     * Called whenever the dialog is dismissed, by a button, a touch or the back key.
     */
    public interface DialogDismissListener {
        void dismiss();
    }

    final Context context;
    View view;
    View extraContentViewTop;
    View extraContentViewBottom;
    String tipMsg;
    CharSequence contentMsg;
    int contentGravity = Gravity.CENTER;
    int[] contentPadding;
    boolean contentBold;
    String positiveMsg;
    PositiveClickListener positiveClickListener;
    boolean positiveDismiss = true;
    String negativeMsg;
    NegativeClickListener negativeClickListener;
    boolean singleButtonNormal;
    int width;
    int height;
    int animation = -1;
    int gravity = Gravity.CENTER;
    float dimAmount = 0.5f;
    boolean canceledInContentView = true;
    boolean canceledOnTouchOutside = true;
    boolean cancelIconEnable = true;
    boolean dismissNull = true;
    DialogInterface.OnKeyListener keyListener;
    DialogDismissListener dialogDismissListener;

    public Builder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Uses this view as the whole dialog instead of the message layout.
     */
    public Builder setView(View view) {
        this.view = view;
        return this;
    }

    public Builder setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
        return this;
    }

    public Builder setContentMsg(CharSequence contentMsg) {
        this.contentMsg = contentMsg;
        return this;
    }

    public Builder setContentMsg(CharSequence contentMsg, int gravity) {
        this.contentMsg = contentMsg;
        this.contentGravity = gravity;
        return this;
    }

    /**
     * @param padding left, top, right and bottom padding of the message, in px
     */
    public Builder setContentMsg(CharSequence contentMsg, int gravity, int[] padding) {
        this.contentMsg = contentMsg;
        this.contentGravity = gravity;
        this.contentPadding = padding;
        return this;
    }

    public Builder setContentMsg(CharSequence contentMsg, int gravity, int[] padding, boolean bold) {
        setContentMsg(contentMsg, gravity, padding);
        this.contentBold = bold;
        return this;
    }

    public Builder setPositiveMsg(String positiveMsg) {
        return setPositiveMsg(positiveMsg, null);
    }

    /**
     * The positive button runs the listener and then dismisses the dialog.
     */
    public Builder setPositiveMsg(String positiveMsg, PositiveClickListener listener) {
        this.positiveMsg = positiveMsg;
        this.positiveClickListener = listener;
        this.positiveDismiss = true;
        return this;
    }

    /**
     * The positive button only runs the listener; the listener dismisses the dialog itself.
     */
    public Builder setPositiveMsgWithOutDismiss(String positiveMsg, PositiveClickListener listener) {
        this.positiveMsg = positiveMsg;
        this.positiveClickListener = listener;
        this.positiveDismiss = false;
        return this;
    }

    public Builder setNegativeMsg(String negativeMsg) {
        return setNegativeMsg(negativeMsg, null);
    }

    /**
     * The negative button dismisses the dialog and then runs the listener.
     */
    public Builder setNegativeMsg(String negativeMsg, NegativeClickListener listener) {
        this.negativeMsg = negativeMsg;
        this.negativeClickListener = listener;
        return this;
    }

    /**
     * Shows only the positive button, across the whole width.
     */
    public Builder setSingleButtonNormal() {
        this.singleButtonNormal = true;
        return this;
    }

    /**
     * Window width in px; 0 keeps the default.
     */
    public Builder setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Window height in px; 0 keeps wrap_content.
     */
    public Builder setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Window animation style; 0 means no animation.
     */
    public Builder setAnimation(@StyleRes int animation) {
        this.animation = animation;
        return this;
    }

    public Builder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public Builder setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * Whether a tap on the dialog's own view (where no child takes the click) dismisses it.
     */
    public Builder setCanceledInContentView(boolean canceledInContentView) {
        this.canceledInContentView = canceledInContentView;
        return this;
    }

    public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * Whether the message layout shows its close icon.
     */
    public Builder setCancelIconEnable(boolean cancelIconEnable) {
        this.cancelIconEnable = cancelIconEnable;
        return this;
    }

    public Builder setListener(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
        return this;
    }

    /**
     * true (the default) drops the window on dismiss and builds a new one on the next show();
     * false keeps it for reuse.
     */
    public Builder setDismissNull(boolean dismissNull) {
        this.dismissNull = dismissNull;
        return this;
    }

    public Builder setExtraContentViewTop(View view) {
        this.extraContentViewTop = view;
        return this;
    }

    public Builder setExtraContentViewBottom(View view) {
        this.extraContentViewBottom = view;
        return this;
    }

    public Builder setmDialogDismissListener(DialogDismissListener listener) {
        this.dialogDismissListener = listener;
        return this;
    }

    public BaseDialog create() {
        return new BaseDialog(this);
    }
}

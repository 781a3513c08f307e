/*
 * Wraps an android.app.Dialog that is made lazily from the Builder's settings. show() builds it on
 * first use, reapplies the cancel and key settings, shows it and then sets the window size,
 * gravity, dim and animation. dismiss() can drop the instance so the next show() builds again from
 * the Builder, while dismissNoNull() keeps it. The message layout's buttons and close icon all go
 * through dismiss(), so they follow the same rule.
 */
package com.ck.baseresoure.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ck.baseresoure.R;

/**
 * A dialog built from a {@link Builder}: an android.app.Dialog showing either the builder's view
 * or the message layout (tip, content message, extra views, negative and positive buttons).
 */
public class BaseDialog {

    private final Builder builder;
    /**
     * Null until the first show() and again after dismiss() while dismissNull is set.
     */
    private Dialog dialog;

    BaseDialog(Builder builder) {
        this.builder = builder;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public Builder getBuilder() {
        return builder;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public BaseDialog show() {
        Context context = builder.context;
        // Showing a dialog for a finishing activity is skipped; the call just returns this.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return this;
        }
        if (dialog == null) {
            dialog = build();
        }
        // Reapplied on each show so changes made to the Builder after the first build still take
        // effect for these two settings.
        apply(dialog);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Runs on every call, after the window is shown.
        applyWindow(dialog.getWindow());
        return this;
    }

    /**
     * Shows the dialog once the activity's window has been laid out (right away for other
     * contexts).
     */
    public BaseDialog afterShow() {
        Context context = builder.context;
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        } else {
            show();
        }
        return this;
    }

    /**
     * Dismisses; with setDismissNull(true) (the default) the window is dropped too.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (builder.dismissNull) {
                // The next show() builds a new Dialog and a new content view from the Builder.
                dialog = null;
            }
        }
    }

    /**
     * Dismisses but keeps the window for the next show().
     */
    public void dismissNoNull() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog build() {
        Context context = builder.context;
        Dialog d = new Dialog(context, R.style.BaseDialogStyle);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The Builder's own view wins; the message layout is built only when no view is set.
        View root = builder.view != null ? builder.view : buildMessageView(context);
        ViewParent parent = root.getParent();
        // A view can have only one parent, so one kept from an earlier dialog is detached first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(root);
        }
        // The listener is attached only if the flag is set when the dialog is built; the check
        // inside lets it be turned off later but not on.
        if (builder.canceledInContentView) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.canceledInContentView) {
                        dismiss();
                    }
                }
            });
        }
        d.setContentView(root);
        // Runs for every dismissal, whether by button, back key, outside touch or dismiss().
        d.setOnDismissListener(dialogInterface -> {
            if (builder.dialogDismissListener != null) {
                builder.dialogDismissListener.dismiss();
            }
        });
        return d;
    }

    private void apply(Dialog d) {
        d.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        d.setOnKeyListener(builder.keyListener);
    }

    private void applyWindow(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = builder.width;
        if (width <= 0) {
            if (builder.view == null) {
                DisplayMetrics dm = builder.context.getResources().getDisplayMetrics();
                // For the message layout the default width is 80% of the screen, 864px on a 1080px
                // display; a custom view wraps its content.
                width = (int) (dm.widthPixels * 0.8f);
            } else {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        lp.width = width;
        // Zero or negative height means wrap content.
        lp.height = builder.height > 0 ? builder.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = builder.gravity;
        lp.dimAmount = builder.dimAmount;
        // The dim flag follows dimAmount, so 0 also clears any dim that the style added.
        if (builder.dimAmount > 0f) {
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        // -1 keeps the window animation from the dialog style.
        if (builder.animation != -1) {
            lp.windowAnimations = builder.animation;
        }
        window.setAttributes(lp);
    }

    private View buildMessageView(Context context) {
        // Inflated without a parent, so the layout's root params are not used; the window settings
        // in applyWindow give the size.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_base_layout, null);
        TextView tip = root.findViewById(R.id.tv_dialog_tip);
        View close = root.findViewById(R.id.iv_dialog_close);
        LinearLayout top = root.findViewById(R.id.ll_dialog_extra_top);
        LinearLayout bottom = root.findViewById(R.id.ll_dialog_extra_bottom);
        TextView content = root.findViewById(R.id.tv_dialog_content);
        TextView negative = root.findViewById(R.id.tv_dialog_negative);
        TextView positive = root.findViewById(R.id.tv_dialog_positive);
        View buttonDivider = root.findViewById(R.id.v_dialog_button_divider);

        if (TextUtils.isEmpty(builder.tipMsg)) {
            tip.setVisibility(View.GONE);
        } else {
            tip.setText(builder.tipMsg);
        }
        close.setVisibility(builder.cancelIconEnable ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> dismiss());

        addExtra(top, builder.extraContentViewTop);
        addExtra(bottom, builder.extraContentViewBottom);

        if (TextUtils.isEmpty(builder.contentMsg)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(builder.contentMsg);
        }
        content.setGravity(builder.contentGravity);
        // Padding is used only as four values, in left, top, right, bottom order.
        if (builder.contentPadding != null && builder.contentPadding.length == 4) {
            int[] p = builder.contentPadding;
            content.setPadding(p[0], p[1], p[2], p[3]);
        }
        if (builder.contentBold) {
            content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // Without a positive label the platform's OK string is shown.
        positive.setText(builder.positiveMsg != null ? builder.positiveMsg : context.getString(android.R.string.ok));
        positive.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so a listener that calls show()
            // again gets a new dialog when dismissNull is set.
            if (builder.positiveDismiss) {
                dismiss();
            }
            if (builder.positiveClickListener != null) {
                builder.positiveClickListener.positive();
            }
        });
        // One button is shown when asked for, or when no negative label is set; the divider hides
        // with it.
        if (builder.singleButtonNormal || builder.negativeMsg == null) {
            negative.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        } else {
            negative.setText(builder.negativeMsg);
            negative.setOnClickListener(v -> {
                // The negative button always dismisses, then calls its listener.
                dismiss();
                if (builder.negativeClickListener != null) {
                    builder.negativeClickListener.negative();
                }
            });
        }
        return root;
    }

    private static void addExtra(LinearLayout container, View extra) {
        if (extra == null) {
            // An empty extra slot is hidden rather than left as a zero-height gap.
            container.setVisibility(View.GONE);
            return;
        }
        ViewParent parent = extra.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(extra);
        }
        // Extras fill the width and take their own height, whatever layout params they had before.
        container.addView(extra, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}

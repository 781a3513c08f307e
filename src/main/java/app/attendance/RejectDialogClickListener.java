/*
 * Opens a rejection dialog for a holiday request when the bound view is clicked, unless the click
 * comes too soon after the previous one. It builds a borderless EditText for the reason, capped at
 * 45 characters, and places it under the dialog message. The confirm button is wired to
 * DeclineHolidayListener with that same text field, the activity and the bean. The shown dialog is
 * stored on the activity.
 */
package app.attendance;

import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ck.baseresoure.view.dialog.BaseDialog;
import com.ck.baseresoure.view.shape.SuperTextView;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.HolidayDetailBean;
import com.hrm.fyw.ui.dk.HolidayDetailActivity;

import app.util.CommonUtils;

public final class RejectDialogClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final View view;
    public final HolidayDetailActivity activity;
    public final HolidayDetailBean bean;

    @Override
    public final void onClick(View v) {
        long millis = System.currentTimeMillis();
        // The last click time lives in CommonUtils and is shared with other listeners. A click
        // passes only if more than intervalMillis has elapsed: with 500 ms and a last click at
        // 1000, a click at 1400 is dropped and one at 1600 proceeds. Checkable views always pass.
        if (millis - CommonUtils.getLastClickTime() > intervalMillis || view instanceof Checkable) {
            CommonUtils.setLastClickTime(millis);
            SuperTextView superTextView = (SuperTextView) view;
            // The text field sits in an ObjectRef, so DeclineHolidayListener reads the same
            // instance the user typed into.
            kotlin.jvm.internal.Ref.ObjectRef editText = new kotlin.jvm.internal.Ref.ObjectRef<EditText>();
            editText.element = new EditText(activity);
            ((EditText) editText.element).setBackground(null);
            ((EditText) editText.element).setPadding(CommonUtils.dp2px(activity, 20), 0, CommonUtils.dp2px(activity, 20), CommonUtils.dp2px(activity, 40));
            ((EditText) editText.element).setHint("请输入驳回原因");
            ((EditText) editText.element).setTextColor(activity.getResources().getColor(R.color.color_c8c9ce));
            ((EditText) editText.element).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F);
            // -1 and -2 are MATCH_PARENT for width and WRAP_CONTENT for height.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
            ((EditText) editText.element).setLayoutParams(lp);
            InputFilter[] filters = new InputFilter[1];

            // A single LengthFilter limits the reason to 45 characters. setFilters replaces any
            // filters the EditText already had.
            for (int i = 0; i < 1; ++i) {
                filters[i] = new InputFilter.LengthFilter(45);
            }

            ((EditText) editText.element).setFilters(filters);
            // The confirm button passes the text field, activity and bean to
            // DeclineHolidayListener. The cancel button gets only its label and no listener.
            BaseDialog dialog = BaseDialog.with(activity).setExtraContentViewBottom((View) editText.element)
                    .setCanceledInContentView(false)
                    .setContentMsg("驳回原因", 17, new int[]{0, CommonUtils.dp2px(activity, 30), 0, CommonUtils.dp2px(activity, 20)})
                    .setPositiveMsgWithOutDismiss("确定", new DeclineHolidayListener(editText, activity, bean)).setNegativeMsg("取消")
                    .create().show();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dialog, "override fun initData() …      }\n\n        })\n    }");
            activity.setDialogRefuse(dialog);
        }

    }

    public RejectDialogClickListener(long intervalMillis, View view, HolidayDetailActivity activity, HolidayDetailBean bean) {
        this.intervalMillis = intervalMillis;
        this.view = view;
        this.activity = activity;
        this.bean = bean;
    }

}

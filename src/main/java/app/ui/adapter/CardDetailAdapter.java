/*
 * Binds each OrderCardInfoBean to a row of item_card_detail_list, choosing by card type which of
 * the number and secret rows are shown and what they hold. Copy buttons get a
 * ClipboardCopyListener built with the matching value view, and short-URL views get an
 * ExchangeDetailClickListener holding the item. Rows are recycled, so label text and value colours
 * are saved in view tags on a view's first bind. Later binds restore those saved values before the
 * type-specific branch changes them again.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import app.util.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.OrderCardInfoBean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CardDetailAdapter extends BaseQuickAdapter<OrderCardInfoBean, BaseViewHolder> {
    public CardDetailAdapter() {
        super(R.layout.item_card_detail_list);
    }

    /**
     * Binds one row. A null item still gets fresh copy listeners, but every other view keeps
     * whatever the previous bind left on it.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable OrderCardInfoBean item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Ref.ObjectRef tvNum = new Ref.ObjectRef<>();
        tvNum.element = helper.getView(R.id.tv_num);
        Ref.ObjectRef tvPwd = new Ref.ObjectRef<>();
        tvPwd.element = helper.getView(R.id.tv_pwd);
        View tvTime = helper.getView(R.id.tv_time);
        View tvCopyNum = helper.getView(R.id.tv_copy_num);
        View tvCopyPwd = helper.getView(R.id.tv_copy_pwd);
        // time, num and pwd are the label views in front of the expiry, number and secret values.
        // They are shown and hidden together with those values.
        View keyTips = helper.getView(R.id.time);
        View keyTips2 = helper.getView(R.id.num);
        View keyTips3 = helper.getView(R.id.pwd);
        // Copy listeners are attached on every bind, even for types whose copy buttons end up
        // hidden. Each gets its own button, this adapter, the value view beside it and 300 as its
        // interval.
        tvCopyPwd.setOnClickListener((View.OnClickListener) (new ClipboardCopyListener(300L, tvCopyPwd, this, (View) tvPwd.element)));
        tvCopyNum.setOnClickListener((View.OnClickListener) (new ClipboardCopyListener(300L, tvCopyNum, this, (View) tvNum.element)));
        if (item != null) {
            String validDate = item.getValidDate();
            boolean noValidDate;
            // A null, empty or whitespace-only validDate hides both the expiry value and its
            // label. Any other value is formatted by CommonUtils.formatTtime and shown.
            if (validDate != null && !StringsKt.isBlank(validDate)) {
                noValidDate = false;
            } else {
                noValidDate = true;
            }

            if (noValidDate) {
                tvTime.setVisibility(View.GONE);
                keyTips.setVisibility(View.GONE);
            } else {
                ((TextView) tvTime).setText(CommonUtils.formatTtime(item.getValidDate()));
                tvTime.setVisibility(View.VISIBLE);
                keyTips.setVisibility(View.VISIBLE);
            }

            // Everything type-specific is hidden and reset first because rows are recycled. Types outside
            // 1–5 end up showing only the expiry row.
            restoreLabel((TextView) keyTips2);
            restoreLabel((TextView) keyTips3);
            // On a view's first bind these calls only save its current label text or text colour.
            // On later binds they put the saved value back, so the relabelling and recolouring
            // done for types 3 to 5 doesn't leak into the next item bound to this view. They must
            // run before any case below calls setText or setTextColor.
            restoreColour((TextView) tvNum.element);
            restoreColour((TextView) tvPwd.element);
            ((View) tvNum.element).setOnClickListener(null);
            ((View) tvPwd.element).setOnClickListener(null);
            tvCopyNum.setVisibility(View.GONE);
            tvCopyPwd.setVisibility(View.GONE);
            ((TextView) tvNum.element).setVisibility(View.GONE);
            keyTips2.setVisibility(View.GONE);
            ((TextView) tvPwd.element).setVisibility(View.GONE);
            keyTips3.setVisibility(View.GONE);
            // Type 1 shows the secret only. Type 2 shows the secret and the card code. Type 3
            // shows the secret, plus the short URL in the number row. Type 4 shows only the short
            // URL, in the secret row. Type 5 shows the short URL in the secret row plus the card
            // code in the number row.
            switch (item.getCardType()) {
                case 1:
                    ((TextView) tvPwd.element).setText(item.getCardSecret());
                    tvCopyPwd.setVisibility(View.VISIBLE);
                    ((TextView) tvPwd.element).setVisibility(View.VISIBLE);
                    keyTips3.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ((TextView) tvPwd.element).setText(item.getCardSecret());
                    tvCopyPwd.setVisibility(View.VISIBLE);
                    ((TextView) tvPwd.element).setVisibility(View.VISIBLE);
                    keyTips3.setVisibility(View.VISIBLE);
                    ((TextView) tvNum.element).setText(item.getCardCode());
                    ((TextView) tvNum.element).setVisibility(View.VISIBLE);
                    tvCopyNum.setVisibility(View.VISIBLE);
                    keyTips2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ((TextView) tvPwd.element).setText(item.getCardSecret());
                    ((TextView) tvPwd.element).setVisibility(View.VISIBLE);
                    tvCopyPwd.setVisibility(View.VISIBLE);
                    keyTips3.setVisibility(View.VISIBLE);
                    ((TextView) tvNum.element).setText(item.getShortUrl());
                    ((TextView) tvNum.element).setVisibility(View.VISIBLE);
                    tvCopyNum.setVisibility(View.VISIBLE);
                    keyTips2.setVisibility(View.VISIBLE);
                    // In type 3 the short URL sits in the number row. It is coloured with
                    // color_3c85ed, made clickable through an ExchangeDetailClickListener holding
                    // the whole item, and its label is replaced; restoreLabel and restoreColour
                    // undo these changes on the next bind.
                    TextView numView = (TextView) tvNum.element;
                    Context numContext = this.mContext;
                    Intrinsics.checkNotNullExpressionValue(numContext, "mContext");
                    numView.setTextColor(CommonUtils.colorInApp(numContext, R.color.color_3c85ed));
                    ((View) tvNum.element).setOnClickListener((View.OnClickListener) (new ExchangeDetailClickListener(300L, (View) tvNum.element, this, item)));
                    ((TextView) keyTips2).setText("短链：");
                    break;
                case 4:
                    ((TextView) tvPwd.element).setVisibility(View.VISIBLE);
                    ((TextView) tvPwd.element).setText(item.getShortUrl());
                    // Type 4 gives the secret row the same colour, label and click treatment as
                    // the number row gets in type 3. The number row stays hidden.
                    TextView pwdView = (TextView) tvPwd.element;
                    Context pwdContext = this.mContext;
                    Intrinsics.checkNotNullExpressionValue(pwdContext, "mContext");
                    pwdView.setTextColor(CommonUtils.colorInApp(pwdContext, R.color.color_3c85ed));
                    tvCopyPwd.setVisibility(View.VISIBLE);
                    keyTips3.setVisibility(View.VISIBLE);
                    ((TextView) keyTips3).setText("短链：");
                    ((View) tvPwd.element).setOnClickListener((View.OnClickListener) (new ExchangeDetailClickListener(300L, (View) tvPwd.element, this, item)));
                    break;
                // Case 5 has no break, so control falls into the empty default and nothing further
                // runs.
                case 5:
                    ((TextView) tvPwd.element).setText(item.getShortUrl());
                    TextView linkView = (TextView) tvPwd.element;
                    Context linkContext = this.mContext;
                    Intrinsics.checkNotNullExpressionValue(linkContext, "mContext");
                    linkView.setTextColor(CommonUtils.colorInApp(linkContext, R.color.color_3c85ed));
                    tvCopyPwd.setVisibility(View.VISIBLE);
                    ((TextView) tvPwd.element).setVisibility(View.VISIBLE);
                    keyTips3.setVisibility(View.VISIBLE);
                    ((TextView) keyTips3).setText("短链：");
                    ((View) tvPwd.element).setOnClickListener((View.OnClickListener) (new ExchangeDetailClickListener(300L, (View) tvPwd.element, this, item)));
                    ((TextView) tvNum.element).setText(item.getCardCode());
                    ((TextView) tvNum.element).setVisibility(View.VISIBLE);
                    tvCopyNum.setVisibility(View.VISIBLE);
                    keyTips2.setVisibility(View.VISIBLE);

                default:
            }
        }

    }

    /**
     * The adapter's context, for the click listeners of its rows.
     */
    public static Context getMContext(CardDetailAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Keeps the label's default text in its R.id.num tag. The first call stores the current text
     * as a String, and later calls write it back. Example: a label first bound with its layout
     * text saves that text; a type 4 bind then relabels it, and the view's next bind restores the
     * layout text.
     */
    private static void restoreLabel(TextView label) {
        Object text = label.getTag(R.id.num);
        if (text == null) {
            label.setTag(R.id.num, label.getText().toString());
        } else {
            label.setText((CharSequence) text);
        }
    }

    /**
     * Same pattern for text colour. The label keeps its whole ColorStateList in the R.id.tv_num
     * tag, so later binds undo the color_3c85ed applied to short URLs.
     */
    private static void restoreColour(TextView view) {
        Object colours = view.getTag(R.id.tv_num);
        if (colours == null) {
            view.setTag(R.id.tv_num, view.getTextColors());
        } else {
            view.setTextColor((ColorStateList) colours);
        }
    }
}

/*
 * Binds recharge amount options. Fixed options show their title in tv_money beside the money view.
 * The custom option shows placeholder text until selected, then an input field. Every view is
 * hidden first and each branch shows its own, since rows are recycled. A selected option reports
 * to etChangeListener: a fixed one sends its title through getString and its pay money through
 * getPayMoney. The custom one sends an empty string and attaches a RechargeMoneyTextWatcher, kept
 * in the field's R.id.et tag so a rebind replaces watchers instead of stacking them.
 */
package app.ui.adapter;

import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.RechargeMoneySelectBean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RechargeMoneyAdapter extends BaseQuickAdapter<RechargeMoneySelectBean, BaseViewHolder> {

    @Nullable
    public RechargeMoneyAdapter.MoneyChangeListener etChangeListener;

    public RechargeMoneyAdapter() {
        super(R.layout.item_recharge_money_list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @Nullable RechargeMoneySelectBean item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        if (item != null) {
            Ref.ObjectRef etMoney =  new  Ref.ObjectRef <>();
            etMoney.element  = (TextView)helper.getView(R.id.et);
            TextView tv_money = (TextView)helper.getView(R.id.tv_money);
            TextView moneyTv = (TextView)helper.getView(R.id.money);
            Ref.ObjectRef tvInputMoney  =new  Ref.ObjectRef<>();
            // money2 is handed to the text watcher. This method itself only hides it.
            tvInputMoney.element =  helper.getView(R.id.money2);
            ((TextView)etMoney.element).setVisibility(View.GONE);
            tv_money.setVisibility(View.GONE);
            moneyTv.setVisibility(View.GONE);
            ((TextView)tvInputMoney.element).setVisibility(View.GONE);
            // Custom option: tv_money is set to 14 dip in grey whether or not the option is
            // selected.
            if (item.isCustom()) {
                tv_money.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                tv_money.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                // The field is shown and, through DismissRunnable posted on the field itself,
                // asked for focus 200 ms later.
                if (item.getSelected()) {
                    ((TextView)etMoney.element).setVisibility(View.VISIBLE);
                    ((TextView)etMoney.element).postDelayed(new DismissRunnable(etMoney), 200L);
                    helper.itemView.setBackgroundResource(R.drawable.recharge_4r_money_selected_shape);
                    TextViewColorUtils.setTextColorRes(mContext, R.color.colorAccent, (TextView)etMoney.element);
                    ((TextView)etMoney.element).setHint("1-1000整数");
                    // Every bind of the selected custom row sends an empty string to getString;
                    // getPayMoney is not called here.
                    MoneyChangeListener etChangeListener = this.getEtChangeListener();
                    if (etChangeListener != null) {
                        etChangeListener.getString("");
                    }

                    // Removing the watcher saved by an earlier bind before adding a new one keeps
                    // a recycled field from also updating the old item.
                    Object oldWatcher = ((TextView)etMoney.element).getTag(R.id.et);
                    if (oldWatcher instanceof TextWatcher) {
                        ((TextView)etMoney.element).removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    // The new watcher gets the field, this row's item, the adapter and the money2
                    // view.
                    TextWatcher moneyWatcher = new RechargeMoneyTextWatcher((TextView) etMoney.element, item,this,(TextView) tvInputMoney.element);
                    ((TextView)etMoney.element).addTextChangedListener(moneyWatcher);
                    ((TextView)etMoney.element).setTag(R.id.et, moneyWatcher);
                } else {
                    // Unselected custom option: the placeholder text is shown and the field
                    // emptied. A watcher still attached from an earlier selected bind sees that
                    // setText("").
                    tv_money.setVisibility(View.VISIBLE);
                    helper.itemView.setBackgroundResource(R.drawable.recharge_4r_money_unselected_shape);
                    tv_money.setText("自定义面值");
                    ((TextView)etMoney.element).setText("");
                }

            } else {
                // Fixed option: both amount views are shown and the hidden field gives up any
                // focus left from a custom bind.
                tv_money.setVisibility(View.VISIBLE);
                moneyTv.setVisibility(View.VISIBLE);
                ((TextView)etMoney.element).clearFocus();
                tv_money.setText(item.getTitle());
                tv_money.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                if (item.getSelected()) {
                    // A selected fixed option reports its title and payMoney on every bind, so
                    // each notify of the adapter sends them again.
                    MoneyChangeListener etChangeListener = this.getEtChangeListener();
                    if (etChangeListener != null) {
                        etChangeListener.getString(item.getTitle());
                    }
                    MoneyChangeListener etChangeListener2 = this.getEtChangeListener();
                    if (etChangeListener2 != null) {
                        etChangeListener2.getPayMoney(item.getPayMoney());
                    }

                    helper.itemView.setBackgroundResource(R.drawable.recharge_4r_money_selected_shape);
                    TextViewColorUtils.setTextColorRes(mContext, R.color.colorAccent, tv_money);
                    TextViewColorUtils.setTextColorRes(mContext, R.color.colorAccent, moneyTv);

                } else {

                    helper.itemView.setBackgroundResource(R.drawable.recharge_4r_money_unselected_shape);
                    TextViewColorUtils.setTextColorRes(mContext, R.color.color_666666, tv_money);
                    TextViewColorUtils.setTextColorRes(mContext, R.color.color_666666, moneyTv);

                }
            }

        }
    }

    @Nullable
    public final MoneyChangeListener getEtChangeListener() {
        return this.etChangeListener;
    }

    public final void setEtChangeListener(@Nullable MoneyChangeListener _listener) {
        this.etChangeListener = _listener;
    }

    /**
     * From this adapter, getString receives the chosen amount text (a title, or an empty string
     * for the custom option). getPayMoney receives a fixed option's pay money.
     */
    public interface MoneyChangeListener {
        void getString(String value);


        void getPayMoney(String payMoney);
    }

    // Gives the custom amount field focus once it has been shown
    static final class DismissRunnable implements Runnable {
        /**
         * run reads the field through this shared reference when the post fires.
         */
        final Ref.ObjectRef etMoney;

        @Override
        public final void run() {
            ((TextView)this.etMoney.element).requestFocus();
        }

        DismissRunnable(Ref.ObjectRef etMoney) {
            this.etMoney = etMoney;
        }
    }
}

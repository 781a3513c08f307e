/*
 * Opens the web exchange-detail page for a card from a "view details" control, after the shared
 * debounce check. It uses the owning CardDetailAdapter's context, a fixed title and the card's
 * short URL.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.hrm.fyw.model.bean.OrderCardInfoBean;
import com.hrm.fyw.ui.web.WebActivity;

import app.util.CommonUtils;

/**
 *  文 件 名：ExchangeDetailViewClickListener
 *  描    述：查看详情
 */
public final class ExchangeDetailViewClickListener implements View.OnClickListener {
    public final long clickIntervalMillis;
    public final View view;
    public final CardDetailAdapter exchangeFragment;
    public final OrderCardInfoBean card;

    public ExchangeDetailViewClickListener(long clickIntervalMillis, View view, CardDetailAdapter exchangeFragment, OrderCardInfoBean card) {
        this.clickIntervalMillis = clickIntervalMillis;
        this.view = view;
        this.exchangeFragment = exchangeFragment;
        this.card = card;
    }

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        // The debounce window is shared through CommonUtils. A tap 200 ms after any accepted tap,
        // with a 300 ms interval, is ignored unless the view is Checkable.
        if ((currentClickTime - CommonUtils.getLastClickTime()) > clickIntervalMillis || (view instanceof Checkable)) {
            CommonUtils.setLastClickTime(currentClickTime);
            // The cast requires this listener to be attached to a TextView; any other view type
            // throws ClassCastException here before the page opens.
            TextView textView = (TextView) view;
            WebActivity.Companion.start(CardDetailAdapter.getMContext(exchangeFragment),"兑换详情",card.getShortUrl());
        }
    }

}

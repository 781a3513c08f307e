/*
 * Opens the web detail page for an exchanged card when its view is tapped, subject to the shared
 * debounce. It takes its context from the owning CardDetailAdapter and passes a fixed page title
 * and the card's short URL to WebActivity.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import com.hrm.fyw.model.bean.OrderCardInfoBean;
import com.hrm.fyw.ui.web.WebActivity;

import app.util.CommonUtils;

/**
 *  文 件 名：ExchangeDetailClickListener
 *  描    述：详情
 */
public final class ExchangeDetailClickListener implements View.OnClickListener {
    public final long clickIntervalMillis;
    public final View view;
    public final CardDetailAdapter exchangeFragment;
    public final OrderCardInfoBean card;

    public ExchangeDetailClickListener(long clickIntervalMillis, View view, CardDetailAdapter exchangeFragment, OrderCardInfoBean card) {
        this.clickIntervalMillis = clickIntervalMillis;
        this.view = view;
        this.exchangeFragment = exchangeFragment;
        this.card = card;
    }

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        // Passes when over clickIntervalMillis has elapsed since the last click accepted anywhere
        // through CommonUtils, or always for a Checkable view. An accepted click records its own
        // time.
        if ((currentClickTime - CommonUtils.getLastClickTime()) > clickIntervalMillis || (view instanceof Checkable)) {
            CommonUtils.setLastClickTime(currentClickTime);
            // The context comes through CardDetailAdapter's static accessor, so the adapter must
            // already be attached to a context when the tap arrives.
            WebActivity.Companion.start(CardDetailAdapter.getMContext(exchangeFragment),"兑换详情",card.getShortUrl());
        }
    }

}

/*
 * Describes one selectable amount option with a title, the amount as text, and selected and custom
 * flags.
 */
package com.hrm.fyw.model.bean;

import kotlin.jvm.internal.Intrinsics;

public final class RechargeMoneySelectBean {
    private String title;
    private String payMoney;
    private boolean selected;
    private boolean isCustom;

    public RechargeMoneySelectBean(String title, String payMoney, boolean selected, boolean isCustom) {
        // Both strings must be non-null; checkNotNullParameter throws at construction if either is
        // null.
        Intrinsics.checkNotNullParameter(title,"title");
        Intrinsics.checkNotNullParameter(payMoney,"payMoney");
        this.title = title;
        this.payMoney = payMoney;
        this.selected = selected;
        this.isCustom = isCustom;
    }

    public final String getPayMoney() {
        return this.payMoney;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Neither flag affects the other, and setting one changes only this object.
     */
    public final boolean isCustom() {
        return this.isCustom;
    }

    public final void setCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public final void setPayMoney(String payMoney) {
        // The setters for both strings apply the same non-null check, so title and payMoney stay
        // non-null for the object's lifetime.
        Intrinsics.checkNotNullParameter(payMoney, "<set-?>");
        this.payMoney = payMoney;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }



    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}

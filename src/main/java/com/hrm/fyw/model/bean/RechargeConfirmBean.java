/*
 * Holds a single selected flag that callers read and flip through the getter and setter.
 */
package com.hrm.fyw.model.bean;

public final class RechargeConfirmBean {

    private boolean selected;

    public RechargeConfirmBean(boolean selected) {
        this.selected = selected;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}

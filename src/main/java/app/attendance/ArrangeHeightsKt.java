/*
 * Keeps three process-wide integers, starting at 15, 44 and 5, with plain static getters and
 * setters. Any caller can overwrite them at any time, nothing here checks or bounds a new value,
 * and every read returns whatever was last set.
 */
package app.attendance;

public final class ArrangeHeightsKt {
    public static int mArrangeStatusHeight = 15;
    public static int mArrangeTextHeight = 44;
    public static int mArrangeTopHeight = 5;

    public static final int getMArrangeStatusHeight() {
        return mArrangeStatusHeight;
    }

    public static final void setMArrangeStatusHeight(int i) {
        mArrangeStatusHeight = i;
    }

    public static final int getMArrangeTopHeight() {
        return mArrangeTopHeight;
    }

    public static final void setMArrangeTopHeight(int i) {
        mArrangeTopHeight = i;
    }

    public static final int getMArrangeTextHeight() {
        return mArrangeTextHeight;
    }

    public static final void setMArrangeTextHeight(int i) {
        mArrangeTextHeight = i;
    }
}

/*
 * Supplies shared DialogInterface.OnKeyListener objects that swallow the back key of whatever
 * dialog they are attached to. Each named constant is built with its own kind number, 0 through
 * 12. The lowercase and INSTANCE fields point at some of those same objects rather than creating
 * new ones. onKey gives the same answer for every kind: it reports the event as handled only for
 * KEYCODE_BACK and lets every other key through.
 */
package app.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 静态实例。
 * Each shared instance consumes the back key of the dialog it is set on.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    /**
     * The kind numbers only label the instances; no value passed to the constructor changes what
     * onKey returns.
     */
    public static final BackKeyListener BASE_VM_ACTIVITY = new BackKeyListener(0);
    public static final BackKeyListener HOLIDAY_GO = new BackKeyListener(1);
    public static final BackKeyListener OUT_CLOCK = new BackKeyListener(2);
    public static final BackKeyListener HOME_FRAGMENT = new BackKeyListener(3);
    public static final BackKeyListener BASE_FRAGMENT = new BackKeyListener(4);
    public static final BackKeyListener MAIN_FIRST = new BackKeyListener(5);
    public static final BackKeyListener MAIN_SECOND = new BackKeyListener(6);
    public static final BackKeyListener MAIN_THIRD = new BackKeyListener(7);
    public static final BackKeyListener WELCOME = new BackKeyListener(8);
    public static final BackKeyListener LOGIN_PWD_SET = new BackKeyListener(9);
    public static final BackKeyListener SETTING = new BackKeyListener(10);
    public static final BackKeyListener PRODUCT_DETAIL = new BackKeyListener(11);
    public static final BackKeyListener OTHER = new BackKeyListener(12);
    /** Names the callers use for the shared instances above. */
    public static final BackKeyListener INSTANCE = WELCOME;
    /**
     * These are aliases, not new listeners, so an identity test such as baseVmInstance ==
     * BASE_VM_ACTIVITY or instance == BASE_FRAGMENT is true.
     */
    public static final BackKeyListener baseVmInstance = BASE_VM_ACTIVITY;
    public static final BackKeyListener instance = BASE_FRAGMENT;
    public static final BackKeyListener mainFirst = MAIN_FIRST;
    public static final BackKeyListener mainSecond = MAIN_SECOND;
    public static final BackKeyListener mainThird = MAIN_THIRD;

    /**
     * Set once by the constructor and only used to pick a switch branch in onKey. Values outside 0
     * to 11, including 12 for OTHER, land in the default branch.
     */
    public final int kind;


    /**
     * The constructor is public, so callers may build further instances with any kind, and each
     * behaves exactly like the shared ones.
     */
    public BackKeyListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true tells the dialog the key was handled, so its own back-key handling does
        // not run. Returning false leaves the key to the dialog.
        boolean consumed = false;
        switch (kind) {
            case 0:
                // The key action is not checked, so both the down and the up event of the back key
                // are reported as handled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
            case 1:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
            case 2:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
            case 3:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
            case 4:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
            case 5:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
            case 6:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
            case 7:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
            case 8:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
            case 9:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
            case 10:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
            case 11:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
            // Kind 12 and any kind not listed above end here, with the same back-key test as every
            // other branch.
            default:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    consumed = true;
                }
                return consumed;
        }
    }
}

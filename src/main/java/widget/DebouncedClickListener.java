/*
 * Click listener that forwards a click to a Kotlin function only when more than intervalMillis has
 * passed since the last forwarded click. Clicks inside that window are dropped, not queued. The
 * four-argument constructor follows Kotlin's default-argument pattern and substitutes 500 ms for
 * an omitted interval.
 */
package widget;

import android.view.View;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// 防重复点击监听器
public final class DebouncedClickListener implements View.OnClickListener {
    public final long intervalMillis;
    @NonNull
    public Function1<? super View, Unit> clickAction;
    /**
     * Starts at 0, so the first click passes. It is updated only when a click is forwarded.
     */
    public long lastClickTime = 0;

    public DebouncedClickListener(long intervalMillis,
                                  @NonNull Function1<? super View, Unit> clickAction) {
        Intrinsics.checkNotNullParameter(clickAction, "block");
        this.intervalMillis = intervalMillis;
        this.clickAction = clickAction;
    }

    // 默认参数构造：未传间隔时使用 500 毫秒
    public DebouncedClickListener(long intervalMillis,
                                  Function1 clickAction,
                                  int defaultsMask,
                                  DefaultConstructorMarker marker) {
        // Bit 0 of defaultsMask set means the interval was omitted, so 500 replaces the value
        // passed in.
        this((defaultsMask & 1) != 0 ? 500L : intervalMillis, clickAction);
    }

    @Override
    public void onClick(@NonNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        long currentTime = System.currentTimeMillis();
        // The comparison is strictly greater: with 500 ms, clicks at 1000 and 1500 forward only
        // the first, while 1501 would pass. Time comes from the wall clock.
        if (currentTime - this.lastClickTime > this.intervalMillis) {
            this.lastClickTime = currentTime;
            this.clickAction.invoke(v);
        }
    }
}

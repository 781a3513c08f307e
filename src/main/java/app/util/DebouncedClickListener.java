/*
 * Wraps a click listener so that taps closer together than intervalMillis are dropped. The last
 * accepted time is kept in CommonUtils.lastClickTime, which every instance shares.
 */
package app.util;

import android.view.View;
import android.widget.Checkable;

/**
 * 按钮点击事件 防抖
 *
 */
public final class DebouncedClickListener implements View.OnClickListener {
  public final View view;
  public final View.OnClickListener listener;
  public final long intervalMillis;
  
  public DebouncedClickListener(long intervalMillis, View view, View.OnClickListener listener) {
    this.intervalMillis = intervalMillis;
    this.view = view;
    this.listener = listener;
  }
  
  @Override
  public final void onClick(View v) {
    long elapsedRealtime = intervalMillis;
    View view = this.view;
    View.OnClickListener onClickListener = this.listener;
    long currentTimeMillis = System.currentTimeMillis();
    // The test is strictly greater-than. With a 500 ms interval and a last click at 1000, a tap at
    // 1500 is dropped and one at 1600 fires. Checkable views always pass.
    if (currentTimeMillis - CommonUtils.lastClickTime > elapsedRealtime || view instanceof Checkable) {
      CommonUtils.lastClickTime = currentTimeMillis;
      onClickListener.onClick(view);
    }
  }
}

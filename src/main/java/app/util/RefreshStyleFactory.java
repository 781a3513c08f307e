package app.util;

import android.content.Context;

import app.refresh.api.PlainRefreshHeader;
import app.refresh.api.RefreshFooter;
import app.refresh.api.RefreshLayout;
import com.hrm.fyw.SampleApplicationLike;
import listener.ClockInConfirmListener;
import listener.RefreshHeaderCreator;
import memory.TrimLevel;
import memory.TrimListener;

/**
 * All three STYLE constants behave identically. Every method delegates to SampleApplicationLike,
 * and the constructor argument is never stored.
 */
public final class RefreshStyleFactory implements ClockInConfirmListener, RefreshHeaderCreator, TrimListener {
  
  public static final RefreshStyleFactory STYLE_FIRST = new RefreshStyleFactory(0);

  public static final RefreshStyleFactory STYLE_SECOND = new RefreshStyleFactory(1);

  public static final RefreshStyleFactory STYLE_THIRD = new RefreshStyleFactory(2);

  public RefreshStyleFactory(int i) {
  }

  @Override
  public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
    return SampleApplicationLike.createRefreshFooter(context, layout);
  }

  @Override
  public PlainRefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
    return SampleApplicationLike.createRefreshHeader(context, layout);
  }

  @Override
  public void trim(TrimLevel level) {
    SampleApplicationLike.clearCacheOnTrim(level);
  }
}

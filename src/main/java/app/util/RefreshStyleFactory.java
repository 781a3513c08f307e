/*
 * Acts as the creator SmartRefreshLayout asks for its default header and footer, and as a Fresco
 * MemoryTrimmable. Each callback passes its arguments unchanged to a static method on
 * SampleApplicationLike. The real header, footer and cache handling are done there.
 */
package app.util;

import android.content.Context;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.hrm.fyw.SampleApplicationLike;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public final class RefreshStyleFactory implements DefaultRefreshFooterCreator, DefaultRefreshHeaderCreator, MemoryTrimmable {
  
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
  public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
    return SampleApplicationLike.createRefreshHeader(context, layout);
  }

  @Override
  public void trim(MemoryTrimType level) {
    // Fresco calls trim with a MemoryTrimType giving how severe the memory request is, and the
    // level is forwarded as is.
    SampleApplicationLike.clearCacheOnTrim(level);
  }
}

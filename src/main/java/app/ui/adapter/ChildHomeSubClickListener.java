/*
 * Handles a tap on the remove control of one home-editor row. After the shared debounce check it
 * hands the row's current adapter position and bean to OnEditorListener.subClick, if a listener is
 * set. HomeCategoryAdapter attaches it to rows whose bean is marked as in the home set.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.model.bean.ChildHomeBean;

import app.util.CommonUtils;

/**
 *  文 件 名：ChildHomeSubClickListener
 *  描    述：移除首页编辑子项
 */
public final class ChildHomeSubClickListener implements View.OnClickListener {
  public final long clickIntervalMillis;
  public final View view;
  public final HomeCategoryAdapter adapter;
  public final BaseViewHolder holder;
  public final ChildHomeBean bean;

  public ChildHomeSubClickListener(long clickIntervalMillis, View view, HomeCategoryAdapter adapter, BaseViewHolder holder, ChildHomeBean bean) {
    this.clickIntervalMillis = clickIntervalMillis;
    this.view = view;
    this.adapter = adapter;
    this.holder = holder;
    this.bean = bean;
  }

  @Override
  public final void onClick(View it) {
    long currentClickTime = System.currentTimeMillis();
    // Accepts the click only when more than clickIntervalMillis has passed since the last accepted
    // click of any listener using CommonUtils, or when the view is Checkable. A dropped click
    // leaves the stored time unchanged, so rapid tapping cannot stretch the wait.
    if ((currentClickTime - CommonUtils.getLastClickTime()) > clickIntervalMillis || (view instanceof Checkable)) {
      CommonUtils.setLastClickTime(currentClickTime);
      HomeCategoryAdapter.OnEditorListener listener = adapter.getOnEditorListener();
      if (listener != null) {
        // Does nothing when no editor listener has been set on the adapter.
        listener.subClick(holder.getAdapterPosition(), bean);
      }

    }
  }

}

/*
 * Handles a tap on the add control of one home-editor row. It debounces the tap, then passes the
 * row's current position and its ChildHomeBean to the adapter's OnEditorListener.addClick, if a
 * listener is set. HomeCategoryAdapter makes a new one on each bind, for rows whose bean is not
 * marked as in the home set.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Checkable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.model.bean.ChildHomeBean;

import app.util.CommonUtils;

/**
 *  文 件 名：ChildHomeAddClickListener
 *  描    述：添加首页编辑子项
 */
public final class ChildHomeAddClickListener implements View.OnClickListener {
  public final long clickIntervalMillis;
  public final View view;
  public final HomeCategoryAdapter adapter;
  public final BaseViewHolder holder;
  public final ChildHomeBean bean;

  public ChildHomeAddClickListener(long clickIntervalMillis, View view, HomeCategoryAdapter adapter, BaseViewHolder holder, ChildHomeBean bean) {
    this.clickIntervalMillis = clickIntervalMillis;
    this.view = view;
    this.adapter = adapter;
    this.holder = holder;
    this.bean = bean;
  }

  @Override
  public final void onClick(View it) {
    long currentClickTime = System.currentTimeMillis();
    // Debounces against the single last-click timestamp in CommonUtils, which every listener here
    // shares. With an interval of 300 and a last accepted click at 1000, a click at 1200 gives 200
    // and is dropped, while one at 1301 passes. Checkable views always pass, and only accepted
    // clicks move the timestamp.
    if ((currentClickTime - CommonUtils.getLastClickTime()) > clickIntervalMillis || (view instanceof Checkable)) {
      CommonUtils.setLastClickTime(currentClickTime);
      HomeCategoryAdapter.OnEditorListener listener = adapter.getOnEditorListener();
      if (listener != null) {
        // The position is read at click time, not bind time, so it reflects any moves since
        // binding. RecyclerView reports NO_POSITION (-1) for a holder whose item is being removed.
        listener.addClick(holder.getAdapterPosition(), bean);
      }

    }
  }

}

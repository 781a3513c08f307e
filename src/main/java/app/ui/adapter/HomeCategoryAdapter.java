/*
 * Binds home-category rows, each a ChildHomeBean, into item_home_category cells. Each cell shows
 * an icon looked up by name, a category name and an edit frame. The editor flag decides whether
 * the edit frame shows. The bean's inHome value decides whether tapping the frame sends subClick
 * or addClick to the OnEditorListener through a fresh debounced listener.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ChildHomeBean;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 *  文 件 名：HomeCategoryAdapter
 *  描    述：首页编辑适配器
 */
public final class HomeCategoryAdapter extends BaseQuickAdapter {

  /**
   * Edit-mode flag read during binding. Changing it does not redraw anything; rows pick it up the
   * next time they are bound.
   */
  public boolean editor;

  /**
   * Receiver for add and remove taps. The click listeners read it at click time, so it may be set
   * after binding.
   */
  public OnEditorListener onEditorListener;

  public HomeCategoryAdapter() {
    super(R.layout.item_home_category);
  }

  @Override
  public void convert(@NotNull BaseViewHolder helper, Object e) {
    ChildHomeBean item = (ChildHomeBean) e;
    Intrinsics.checkNotNullParameter(helper, "helper");
    View tvNotify = helper.getView(R.id.iv_notify);
    View tvModule = helper.getView(R.id.tv);
    View flEt = helper.getView(R.id.fl_et);
    View ivEt = helper.getView(R.id.iv_et);
    if (item != null) {
      // GONE removes the edit frame from layout entirely outside edit mode, rather than leaving an
      // empty space.
      if (isEditor()) {
        flEt.setVisibility(View.VISIBLE);
      } else {
        flEt.setVisibility(View.GONE);
      }

      Boolean inHome = item.getInHome();
      Intrinsics.checkNotNullExpressionValue(inHome, "it.inHome");
      // A null inHome makes the preceding check throw. Otherwise true binds the remove action and
      // icon, and false the add action and icon. A new 300 ms debounced listener replaces any left
      // from a recycled row.
      if (inHome) {
        flEt.setOnClickListener(new ChildHomeSubClickListener(300L,flEt,this,helper,item));
        ((ImageView) ivEt).setImageResource(R.mipmap.icon_edit_sub);
      } else {
        flEt.setOnClickListener(new ChildHomeAddClickListener(300L,flEt,this,helper,item));
        ((ImageView) ivEt).setImageResource(R.mipmap.icon_edit_add);
      }

      // Resolves the bean's picName to a mipmap resource id in this app's package at runtime.
      // getIdentifier returns 0 when no resource of that name exists.
      int idn = mContext.getResources().getIdentifier(item.getPicName(), "mipmap", mContext.getPackageName());

      ((ImageView)tvNotify).setImageResource(idn);

      ((TextView) tvModule).setText(
          item.getCategoryName());
    }
   }

  public final boolean isEditor() {
    return this.editor;
  }

  /**
   * Both this setter and isEditor(boolean) below write the same editor field.
   */
  public final void setEditor(boolean b) {
    this.editor = b;
  }

  public final void isEditor(boolean b) {
    this.editor = b;
  }

  public final OnEditorListener getOnEditorListener() {
    return this.onEditorListener;
  }

  public final void setOnEditorListener(OnEditorListener listener) {
    this.onEditorListener = listener;
  }

  public interface OnEditorListener {
    void subClick(int position, ChildHomeBean bean);

    void addClick(int position, ChildHomeBean bean);
  }
}

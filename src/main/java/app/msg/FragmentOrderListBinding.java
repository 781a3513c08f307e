/*
 * Binding base for fragment_order_list that adds one String variable, fyw. Its factories inflate
 * the layout or bind an existing root through ViewDataBinding, with DataBindingUtil's default
 * component as the fallback. The value lives in a public field: the getter reads it back, and the
 * abstract setter lets the subclass decide what a change triggers.
 */
package app.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.AutoSwipeRefreshLayout;
import com.hrm.fyw.R;

public abstract class FragmentOrderListBinding extends ViewDataBinding {
  /**
   * Holds null until setFyw, or setVariable with id 1, assigns it.
   */
  public String fyw;

  public static FragmentOrderListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOrderListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Whether the result is attached depends on attachToRoot; with a null root it is returned
    // unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_order_list, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentOrderListBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_order_list, null, false, component);
  }

  public static FragmentOrderListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderListBinding bind(View view, Object component) {
    return (FragmentOrderListBinding) ViewDataBinding.bind(component, view, R.layout.fragment_order_list);
  }

  /**
   * Implemented in the subclass, which also receives values routed from setVariable.
   */
  public abstract void setFyw(String fyw);

  /**
   * Returns the field directly, including null when the value was never set.
   */
  public String getFyw() {
    return fyw;
  }

  /**
   * The two views match slots 1 and 2 of the subclass's table and are not stored here.
   */
  public FragmentOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoSwipeRefreshLayout refreshLayout, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

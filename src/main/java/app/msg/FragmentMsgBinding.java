/*
 * Binding base for fragment_msg. Static factories inflate that layout, or bind to an existing
 * root, through ViewDataBinding, and fill in DataBindingUtil's default component when none is
 * given. The constructor takes the refresh layout and the recycler view but stores neither, so
 * this type exposes no view fields.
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

public abstract class FragmentMsgBinding extends ViewDataBinding {
  public static FragmentMsgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMsgBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMsgBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // LayoutInflater behaviour applies: with attachToRoot true the inflated view is added to root,
    // and with false root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_msg, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentMsgBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_msg, null, false, component);
  }

  /**
   * The view must be an inflated fragment_msg root.
   */
  public static FragmentMsgBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMsgBinding bind(View view, Object component) {
    return (FragmentMsgBinding) ViewDataBinding.bind(component, view, R.layout.fragment_msg);
  }

  /**
   * refreshLayout and rv arrive in the order the subclass reads slots 1 and 2.
   */
  public FragmentMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoSwipeRefreshLayout refreshLayout, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

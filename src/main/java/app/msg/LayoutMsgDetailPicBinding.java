/*
 * Binding base for layout_msg_detail_pic, a layout that carries one String variable, fyw. The
 * factories inflate or bind it through ViewDataBinding, using DataBindingUtil's default component
 * when none is given. The base only holds fyw and its getter; the subclass owns the image view and
 * turns changes to fyw into image loads.
 */
package app.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hrm.fyw.R;

public abstract class LayoutMsgDetailPicBinding extends ViewDataBinding {
  /**
   * Holds null until setFyw assigns it; the subclass reads it when it applies bindings.
   */
  public String fyw;

  public static LayoutMsgDetailPicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutMsgDetailPicBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMsgDetailPicBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_msg_detail_pic, root, attachToRoot, component);
  }

  @Deprecated
  public static LayoutMsgDetailPicBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_msg_detail_pic, null, false, component);
  }

  public static LayoutMsgDetailPicBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMsgDetailPicBinding bind(View view, Object component) {
    return (LayoutMsgDetailPicBinding) ViewDataBinding.bind(component, view, R.layout.layout_msg_detail_pic);
  }

  /**
   * Implemented by the subclass, which marks the binding dirty and requests a rebind.
   */
  public abstract void setFyw(String fyw);

  /**
   * Returns the stored field, which is null before the first set.
   */
  public String getFyw() {
    return fyw;
  }

  /**
   * Takes no view arguments; the subclass keeps its own image-view field.
   */
  public LayoutMsgDetailPicBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

/*
 * Gives typed access to the views of the message-detail screen. The static factories either
 * inflate R.layout.activity_msg_detail or attach to an already-inflated root, and every path ends
 * in a ViewDataBinding library call that builds the concrete subclass. The overloads without a
 * component argument fill in DataBindingUtil's default component and delegate to the deprecated
 * overloads that take it explicitly. The constructor receives every view that has an id in the
 * layout but stores only the state layout and four plain View fields.
 */
package app.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.view.FywTextView;

public abstract class ActivityMsgDetailBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the array slot the subclass maps to R.id.state, so it is
   * never reassigned afterwards.
   */
  public final StateLayout state;

  public final View view;

  public final View view1;

  public final View view2;

  public final View view3;

  /**
   * Goes through the component overload, which passes a null root and false, so the inflated view
   * is returned unattached.
   */
  public static ActivityMsgDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMsgDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMsgDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id decides which binding the library constructs and returns.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_msg_detail, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityMsgDetailBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_msg_detail, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_msg_detail layout; the explicit overload
   * casts whatever ViewDataBinding.bind returns for that layout id.
   */
  public static ActivityMsgDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMsgDetailBinding bind(View view, Object component) {
    return (ActivityMsgDetailBinding) ViewDataBinding.bind(component, view, R.layout.activity_msg_detail);
  }

  /**
   * The parameter order is the contract with the subclass, which casts its bindings array into
   * exactly this sequence, so adding, removing or reordering a view means changing both
   * constructors together.
   */
  public ActivityMsgDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout llDown, ConstraintLayout recharge, RecyclerView rvPic,
      ConstraintLayout shop, LinearLayout social, StateLayout state,
      TextView tvAttach, FywTextView tvContent, TextView tvDown, FywTextView tvEnter,
      FywTextView tvExtra, FywTextView tvExtraRecharge, FywTextView tvScoreAccount,
      FywTextView tvScoreChange, FywTextView tvScoreNameRecharge,
      FywTextView tvScoreNameValueRecharge, FywTextView tvScoreOrderRecharge,
      FywTextView tvScoreOrderValueRecharge, FywTextView tvScoreOther,
      FywTextView tvScoreOtherValue, FywTextView tvScoreRecharge,
      FywTextView tvScoreRechargeAccountValue, FywTextView tvScoreRemain,
      FywTextView tvScoreRemainValue, FywTextView tvScoreTime, FywTextView tvScoreTimeValue,
      FywTextView tvScoreType, FywTextView tvScoreTypeValue, FywTextView tvScoreValueRecharge,
      FywTextView tvTime, FywTextView tvTimeRecharge, FywTextView tvTimeShop,
      FywTextView tvTitleMsg, FywTextView tvTitleRecharge, FywTextView tvTitleShop, View view,
      View view1, View view2, View view3) {
    // Subclasses pass 0 here because the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.state = state;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }
}

/*
 * Concrete binding for activity_msg_detail. The static table maps each view id to a slot in the
 * array that mapBindings fills by walking the inflated tree. The private constructor casts those
 * slots and hands them to the parent in its fixed argument order. The layout declares no
 * variables, so the dirty-flag bookkeeping only records whether a rebind is pending, and
 * executeBindings just clears it.
 */
package app.msg;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.hrm.fyw.R;


public class ActivityMsgDetailBindingImpl extends ActivityMsgDetailBinding {
  /**
   * Keys are R.id values and values are slot indices 1 to 39 in the bindings array; slot 0 is kept
   * for the root, so each index must be unique and lie between 1 and 39.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.state, 1);
    sViewsWithIds.put(R.id.social, 2);
    sViewsWithIds.put(R.id.tv_title_msg, 3);
    sViewsWithIds.put(R.id.tv_time, 4);
    sViewsWithIds.put(R.id.tv_content, 5);
    sViewsWithIds.put(R.id.view, 6);
    sViewsWithIds.put(R.id.rv_pic, 7);
    sViewsWithIds.put(R.id.tv_enter, 8);
    sViewsWithIds.put(R.id.shop, 9);
    sViewsWithIds.put(R.id.tv_time_shop, 10);
    sViewsWithIds.put(R.id.tv_title_shop, 11);
    sViewsWithIds.put(R.id.tv_score_change, 12);
    sViewsWithIds.put(R.id.view2, 13);
    sViewsWithIds.put(R.id.tv_score_time, 14);
    sViewsWithIds.put(R.id.tv_score_time_value, 15);
    sViewsWithIds.put(R.id.tv_score_other, 16);
    sViewsWithIds.put(R.id.tv_score_other_value, 17);
    sViewsWithIds.put(R.id.tv_score_type, 18);
    sViewsWithIds.put(R.id.tv_score_type_value, 19);
    sViewsWithIds.put(R.id.tv_score_remain, 20);
    sViewsWithIds.put(R.id.tv_score_remain_value, 21);
    sViewsWithIds.put(R.id.view1, 22);
    sViewsWithIds.put(R.id.tv_extra, 23);
    sViewsWithIds.put(R.id.recharge, 24);
    sViewsWithIds.put(R.id.tv_title_recharge, 25);
    sViewsWithIds.put(R.id.tv_time_recharge, 26);
    sViewsWithIds.put(R.id.tv_score_recharge, 27);
    sViewsWithIds.put(R.id.tv_score_value_recharge, 28);
    sViewsWithIds.put(R.id.tv_score_account, 29);
    sViewsWithIds.put(R.id.tv_score_recharge_account_value, 30);
    sViewsWithIds.put(R.id.tv_score_name_recharge, 31);
    sViewsWithIds.put(R.id.tv_score_name_value_recharge, 32);
    sViewsWithIds.put(R.id.tv_score_order_recharge, 33);
    sViewsWithIds.put(R.id.tv_score_order_value_recharge, 34);
    sViewsWithIds.put(R.id.view3, 35);
    sViewsWithIds.put(R.id.tv_extra_recharge, 36);
    sViewsWithIds.put(R.id.llDown, 37);
    sViewsWithIds.put(R.id.tvAttach, 38);
    sViewsWithIds.put(R.id.tvDown, 39);
  }

  public ActivityMsgDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array size 40 is one more than the highest slot, 39, so the root fits in slot 0; raising
    // a slot number in the table without raising this size would put it out of range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 40, null, sViewsWithIds));
  }
  /**
   * Each cast must name the slot whose view matches the parent's parameter at that position. For
   * example, llDown is the first view parameter, so slot 37 (R.id.llDown) comes first, and state
   * is slot 1. A wrong index throws ClassCastException when the types differ, and binds the wrong
   * view when they match.
   */
  private ActivityMsgDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[2]
        , (com.drake.statelayout.StateLayout) bindings[1]
        , (android.widget.TextView) bindings[38]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[5]
        , (android.widget.TextView) bindings[39]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[8]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[23]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[36]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[29]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[12]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[31]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[32]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[33]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[34]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[16]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[17]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[27]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[30]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[20]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[21]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[14]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[15]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[18]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[19]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[28]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[4]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[26]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[10]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[3]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[25]
        , (com.hrm.fyw.ui.view.FywTextView) bindings[11]
        , (android.view.View) bindings[6]
        , (android.view.View) bindings[22]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[35]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    // Storing this binding under the library's dataBinding tag on the root lets a later lookup
    // from that root return this instance rather than building another.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Marks the binding dirty and schedules its first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no variables there is only one flag, so any nonzero value just means a pass is
        // pending.
        dirtyFlags = 1;
    }
    // Asks the library to run executeBindings later rather than running it inline.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reports true from construction until the first executeBindings clears the flags.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Reports every id as handled and stores nothing.
    return true;
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means a field change never schedules a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Cleared under the same lock that invalidateAll uses, so the pending flag and the rebind
        // request stay consistent.
        this.dirtyFlags = 0;
    }
  }
  /**
   * The field starts with all 64 bits set, so the binding counts as pending until the
   * constructor's invalidateAll narrows it to 1.
   */
  public long dirtyFlags = 0xffffffffffffffffL;
}

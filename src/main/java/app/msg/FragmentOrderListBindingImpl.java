/*
 * Concrete binding for fragment_order_list. Like the message list, it maps the refresh layout and
 * recycler view into slots 1 and 2, with the root in slot 0. setVariable routes id 1 to setFyw,
 * which only stores the string; executeBindings then clears the flags without writing anything to
 * the views.
 */
package app.msg;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.hrm.fyw.R;


public class FragmentOrderListBindingImpl extends FragmentOrderListBinding {
  /**
   * Slots 1 and 2 for the two ids; slot 0 is the root.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.rv, 2);
  }

  public FragmentOrderListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private FragmentOrderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.ck.baseresoure.view.AutoSwipeRefreshLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The value here is 2, and no other code in this class sets or tests individual bits, so
        // any nonzero value just means pending.
        dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      boolean variableSet = true;
    // A non-String value throws ClassCastException at the cast, while null is passed through and
    // stored.
    if (1 == variableId) {
      setFyw((java.lang.String) variable);
    }
    else {
      // Returning false tells the caller that this binding does not know the id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFyw(java.lang.String Fyw) {
    // Stores the value only; no flag is set, no rebind is requested, and executeBindings reads
    // nothing from it.
    this.fyw = Fyw;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clears the pending state without applying any values.
        this.dirtyFlags = 0;
    }
  }
  /**
   * Fully set until the constructor's invalidateAll sets it to 2.
   */
  public long dirtyFlags = 0xffffffffffffffffL;
}

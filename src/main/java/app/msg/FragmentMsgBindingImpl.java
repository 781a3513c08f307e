/*
 * Concrete binding for fragment_msg. Its id table places the refresh layout and recycler view in
 * slots 1 and 2, and mapBindings fills them, along with the root in slot 0, from the inflated
 * tree. The layout has no variables, so the flags only track whether a pass is pending, and
 * executeBindings only clears them.
 */
package app.msg;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.hrm.fyw.R;


public class FragmentMsgBindingImpl extends FragmentMsgBinding {
  /**
   * Two ids go to slots 1 and 2, which leaves slot 0 for the root.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.rv, 2);
  }

  public FragmentMsgBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Size 3 covers the root plus the two mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private FragmentMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.ck.baseresoure.view.AutoSwipeRefreshLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Triggers the first pass once the root carries this binding's tag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // There is a single flag, so 1 just marks the binding pending.
        dirtyFlags = 1;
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
    // Accepts every id and stores nothing.
    return true;
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clears the pending flag; no view values are written.
        this.dirtyFlags = 0;
    }
  }
  /**
   * Starts fully set until the constructor's invalidateAll narrows it to 1.
   */
  public long dirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds one layout whose root ConstraintLayout and SimpleDraweeView sit in slots 0 and 1. The
 * string fyw drives the image. setFyw sets bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings takes a snapshot of the flags and clears them under the lock, and if
 * either bit was set it passes fyw, picView and the fixed sizes 1140 and 750 to
 * ViewUtils.loadFrescoNetImg.
 */
package app.msg;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.ViewUtils;

public class LayoutMsgDetailPicBindingImpl extends LayoutMsgDetailPicBinding {
  public final SimpleDraweeView picView;

  public LayoutMsgDetailPicBindingImpl(DataBindingComponent bindingComponent, View root) {
    // No id table is passed; size 2 covers the root in slot 0 and picView in slot 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
  }
  private LayoutMsgDetailPicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.picView = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
    this.picView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Sets bit 0x2, so the first pass loads the image even if fyw was never set, and in that case
    // null is passed to the loader.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (1 == variableId) {
      // Non-String values fail at this cast; null is accepted.
      setFyw((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFyw(java.lang.String Fyw) {
      this.fyw = Fyw;
      synchronized(this) {
          // Bit 0x1 records a change to fyw, and OR keeps a pending 0x2 from invalidateAll.
          dirtyFlags |= 0x1L;
      }
      // Tells registered property callbacks that variable id 1 changed, before the rebind runs.
      notifyPropertyChanged(1);
      requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared together under the lock, so a setFyw that arrives
        // during the load sets a fresh bit and schedules another pass instead of being lost.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // fyw is read after the snapshot, so the image uses a value at least as new as the flags that
    // caused the pass.
    java.lang.String Fyw = this.fyw;
    // The mask 0x3 covers both bits: after setFyw alone the flags are 1, and 1 & 3 = 1, so the
    // image loads; after invalidateAll they are 2, and 2 & 3 = 2, so it loads; with 0 nothing is
    // done.
    if ((dirtyFlags & 0x3L) != 0) {
        ViewUtils.loadFrescoNetImg(this.picView, Fyw, 1140, 750);
    }
  }
  /**
   * Starts with all bits set, which the constructor's invalidateAll replaces with 2.
   */
  public long dirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for the menu cell that moves the label variable into nameText. setLabel sets
 * dirty bit 0x1, invalidateAll sets bit 0x2, and executeBindings writes nameText when either is
 * present. Only the user image is found by id. The root and nameText carry binding tags, so
 * mapBindings places them in slots 0 and 1, and the constructor clears those tags.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.cybenex.video.R;

public class MenuItemBindingImpl extends MenuItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @NonNull
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 2 is the only id-based entry; slots 0 and 1 are filled from binding tags.
    sViewsWithIds.put(R.id.user_image, 2);
  }
  /**
   * All bits are set until the constructor's invalidateAll replaces the value with 0x2.
   */
  private long mDirtyFlags = -1L;

  public MenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root from slot 0 goes to the base class as rootLayout, so no separate root field is kept
    // here.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1],
        (ImageView) bindings[2]);
    this.rootLayout.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Full-refresh bit; the 0x3 mask in executeBindings makes it rewrite nameText even before
      // any label is set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLabel(@Nullable String Label) {
    this.label = Label;
    synchronized (this) {
      // OR-ing keeps a pending full-refresh bit instead of overwriting it.
      mDirtyFlags |= 0x1L;
    }
    // property id of the label variable
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String Label = this.label;
    // Example: a label of Home set before the first frame leaves flags 0x2 | 0x1 = 0x3, and one
    // pass writes Home into nameText and clears both bits.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.nameText, Label);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 1 is the label variable; any other id is reported as unhandled, and a value that is not a
    // String makes the cast throw.
    if (variableId == 1) {
      setLabel((String) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered.
    return false;
  }
}

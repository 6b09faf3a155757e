/*
 * Concrete binding for the member coupon cell. mapBindings walks the inflated tree once,
 * collecting the root and every view listed in sViewsWithIds into a ten-slot array, and the
 * private constructor casts each slot into a base class field. The layout binds no variables, so
 * the dirty-flag cycle only involves the 0x1 bit: invalidateAll sets it and asks for a rebind, and
 * executeBindings consumes it without touching any view. Locking on the instance keeps mDirtyFlags
 * consistent between the thread that marks it dirty and the one that binds.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

public class MemberCouponBindingImpl extends MemberCouponBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so ids start
   * at 1, and the highest slot, 9, is why mapBindings is given a size of 10.
   */
  @NonNull
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left_guideline, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.coupon_edit, 3);
    sViewsWithIds.put(R.id.code_image, 4);
    sViewsWithIds.put(R.id.hint_text, 5);
    sViewsWithIds.put(R.id.refresh_image, 6);
    sViewsWithIds.put(R.id.validate_edit, 7);
    sViewsWithIds.put(R.id.send_btn, 8);
    sViewsWithIds.put(R.id.send_text, 9);
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x1 before any
   * binding pass runs.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public MemberCouponBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 10 covers the root in slot 0 plus slots 1 to 9 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private MemberCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[4], (EditText) bindings[3],
        (TextView) bindings[5], (Guideline) bindings[1], (ImageButton) bindings[6],
        (ImageButton) bindings[8], (TextView) bindings[9], (TextView) bindings[2],
        (EditText) bindings[7]);
    // Slot 0 holds the root ConstraintLayout; its tag is cleared once mapping is done so the tag
    // is free for other use.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first scheduled pass runs executeBindings once.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
  protected void executeBindings() {
    // Reading and zeroing the flags inside one lock means a flag set concurrently is either taken
    // by this pass or left for the next one, never lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables in this layout.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered.
    return false;
  }
}

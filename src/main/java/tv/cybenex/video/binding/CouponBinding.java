/*
 * Builds a CouponBaseBinding from an inflated coupon view tree. mapBindings places each identified
 * view in a slot of an array, and the private constructor casts the slots into the superclass
 * constructor in its parameter order. The root ConstraintLayout is kept in a private field of this
 * class. With no variables or observable fields in the layout, the flag methods only set, report
 * and clear a single bit.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

public class CouponBinding extends CouponBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids to slots. For example, R.id.title_img goes to slot 5, which becomes titleImage, and
   * R.id.enable_btn goes to slot 13, which becomes enableButton. The field names differ from the
   * id names, so match them by slot number.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(R.id.title_view, 2);
    sViewsWithIds.put(R.id.content_view, 3);
    sViewsWithIds.put(R.id.center_view, 4);
    sViewsWithIds.put(R.id.title_img, 5);
    sViewsWithIds.put(R.id.title_text, 6);
    sViewsWithIds.put(R.id.coupon_text, 7);
    sViewsWithIds.put(R.id.coupon_edit, 8);
    sViewsWithIds.put(R.id.code_image, 9);
    sViewsWithIds.put(R.id.passcode_edit, 10);
    sViewsWithIds.put(R.id.refresh_text, 11);
    sViewsWithIds.put(R.id.refresh_image, 12);
    sViewsWithIds.put(R.id.enable_btn, 13);
    sViewsWithIds.put(R.id.enable_text, 14);
    sViewsWithIds.put(R.id.watch_now_btn, 15);
    sViewsWithIds.put(R.id.watch_now_text, 16);
    sViewsWithIds.put(R.id.back_text, 17);
    sViewsWithIds.put(R.id.back_img, 18);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * Starts at -1L with all bits set. The constructor's invalidateAll narrows it to 0x1, and
   * executeBindings clears it to 0.
   */
  private long mDirtyFlags = -1L;

  public CouponBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The size 19 holds the root in slot 0 and the eighteen mapped ids in slots 1 to 18. Any slot
    // index that is 19 or higher would fall outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private CouponBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[18]
        , (android.widget.TextView) bindings[17]
        , (android.view.View) bindings[4]
        , (android.widget.ImageView) bindings[9]
        , (android.view.View) bindings[3]
        , (android.widget.EditText) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageButton) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (android.widget.EditText) bindings[10]
        , (android.widget.ImageButton) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[2]
        , (android.widget.ImageButton) bindings[15]
        , (android.widget.TextView) bindings[16]
        );
    // Slot 0 is not in the id map; mapBindings fills it with the root layout. The cast fails if
    // the layout's root is not a ConstraintLayout.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Records this binding on the root view, so it can later be found from the view alone.
    setRootTag(root);
    // Runs after all fields are set, so the rebind it schedules never sees an unassigned view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the lock that invalidateAll also takes. The layout binds
    // nothing, so the pass only marks the bindings as done.
    synchronized(this) {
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

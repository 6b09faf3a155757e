/*
 * Builds a QrcodeDialogBaseBinding from an inflated QR code dialog tree. mapBindings places the
 * twelve mapped views in slots 1 to 12 and the root in slot 0. The private constructor casts each
 * slot into the superclass parameters, then keeps the root itself. The layout binds no variables,
 * so invalidateAll, hasPendingBindings and executeBindings only set, report and clear the dirty
 * flags.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

public class QrcodeDialogBinding extends QrcodeDialogBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots. For example, R.id.qrcode_image goes to slot 11, which becomes qrcodeImage,
   * and R.id.image_btn goes to slot 8, which becomes imageButton.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(R.id.title_background, 2);
    sViewsWithIds.put(R.id.title_view, 3);
    sViewsWithIds.put(R.id.content_view, 4);
    sViewsWithIds.put(R.id.title_text, 5);
    sViewsWithIds.put(R.id.title_hint_text, 6);
    sViewsWithIds.put(R.id.center_view, 7);
    sViewsWithIds.put(R.id.image_btn, 8);
    sViewsWithIds.put(R.id.left_hint_text, 9);
    sViewsWithIds.put(R.id.left_text, 10);
    sViewsWithIds.put(R.id.qrcode_image, 11);
    sViewsWithIds.put(R.id.right_hint_text, 12);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * Starts with all bits set. The constructor's invalidateAll makes it 0x1, and executeBindings
   * makes it 0.
   */
  private long mDirtyFlags = -1L;

  public QrcodeDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The size 13 covers slot 0 for the root and slots 1 to 12 for the mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private QrcodeDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[3]
        );
    // The root comes from slot 0, which is not in the id map. Its tag is cleared before setRootTag
    // ties this binding to the view.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
    // Takes and clears the flags under the lock that invalidateAll uses. Nothing is bound
    // afterwards.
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

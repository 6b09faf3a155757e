/*
 * Builds a binding for a QR code hint layout on top of ErrorDialogBinding. mapBindings places
 * eleven mapped views in slots 1 to 11 and the root in slot 0. The private constructor passes the
 * eleven views to the superclass in its parameter order and keeps the root itself as a
 * RelativeLayout. There are no variables or observable fields, so the flag methods only mark and
 * clear a pending rebind.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

public class QrcodeHintBinding extends ErrorDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots. For example, R.id.image_btn goes to slot 7, which is passed second, as an
   * ImageButton. R.id.qrcode_image goes to slot 11, which is passed eighth.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.background_view, 1);
    sViewsWithIds.put(R.id.layout, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.title_hint_text, 4);
    sViewsWithIds.put(R.id.left_hint_text, 5);
    sViewsWithIds.put(R.id.left_layout, 6);
    sViewsWithIds.put(R.id.image_btn, 7);
    sViewsWithIds.put(R.id.left_text, 8);
    sViewsWithIds.put(R.id.line, 9);
    sViewsWithIds.put(R.id.right_hint_text, 10);
    sViewsWithIds.put(R.id.qrcode_image, 11);
  }
  // views
  private final android.widget.RelativeLayout rootView;
  /**
   * Starts at -1L. invalidateAll sets it to 0x1, and executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  public QrcodeHintBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The size 12 covers the root in slot 0 plus the eleven mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private QrcodeHintBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes these eleven views in this order, so the slot order here does not
    // follow the id map. LinearLayout and RelativeLayout casts fail if the layout uses other types
    // for those ids.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[9]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // Unlike the other bindings shown, this one expects a RelativeLayout root in slot 0, and the
    // cast fails otherwise.
    this.rootView = (android.widget.RelativeLayout) bindings[0];
    this.rootView.setTag(null);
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
    synchronized(this) {
      // Reads and zeroes the flags under the lock shared with invalidateAll. There are no
      // expressions to apply.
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

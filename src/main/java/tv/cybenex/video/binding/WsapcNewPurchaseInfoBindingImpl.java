/*
 * Concrete binding for the new-purchase info cell. mapBindings fills a thirteen-slot array with
 * the root ConstraintLayout in slot 0 and the twelve views listed by id in slots 1 to 12. The
 * constructor hands them to the base class in its parameter order. With no variables, the dirty
 * bit 0x1 set by invalidateAll only records a pending pass, which executeBindings clears without
 * writing to any view.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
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

public class WsapcNewPurchaseInfoBindingImpl extends WsapcNewPurchaseInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slots follow this table: guideline 1, title 2, buttons and captions 3 to 10 in pairs, divider
   * 11, QR code 12.
   */
  @NonNull
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left_guideline, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.purchase1_btn, 3);
    sViewsWithIds.put(R.id.purchase1_text, 4);
    sViewsWithIds.put(R.id.purchase2_btn, 5);
    sViewsWithIds.put(R.id.purchase2_text, 6);
    sViewsWithIds.put(R.id.purchase3_btn, 7);
    sViewsWithIds.put(R.id.purchase3_text, 8);
    sViewsWithIds.put(R.id.purchase4_btn, 9);
    sViewsWithIds.put(R.id.purchase4_text, 10);
    sViewsWithIds.put(R.id.view, 11);
    sViewsWithIds.put(R.id.qrcode_img, 12);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public WsapcNewPurchaseInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 13 covers slots 0 to 12, the root plus the twelve mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private WsapcNewPurchaseInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor's order differs from slot order: the QR code from slot 12 comes before
    // the title from slot 2, and the divider from slot 11 is last.
    super(bindingComponent, root, 0, (Guideline) bindings[1], (ImageButton) bindings[3],
        (TextView) bindings[4], (ImageButton) bindings[5], (TextView) bindings[6],
        (ImageButton) bindings[7], (TextView) bindings[8], (ImageButton) bindings[9],
        (TextView) bindings[10], (ImageView) bindings[12], (TextView) bindings[2]
            ,(View)bindings[11]);
    // The root from slot 0 is kept only so its tag can be cleared; the base class has no field for
    // it.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // The only dirty bit, set so the first scheduled pass is reported by hasPendingBindings.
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
    long dirtyFlags = 0;
    // Taking and zeroing the flags under one lock keeps a concurrent invalidateAll from being
    // erased.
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

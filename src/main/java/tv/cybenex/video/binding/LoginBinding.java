/*
 * Builds a LoginBaseBinding from an inflated login view tree, and is the only binding here whose
 * executeBindings sets view state. mapBindings fills slots 4 to 19 from the id map and slots 0 to
 * 3 from views carrying binding tags. The constructor casts the slots upward, clears those tags
 * and then calls invalidateAll. On a pass that sees bit 0x1, executeBindings compares two fixed
 * string literals and sets the visibility of contentView, secondaryText and registerImage from the
 * result.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

public class LoginBinding extends LoginBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids start at slot 4 because slots 0 to 3 are taken by tagged views. For example,
   * R.id.target_btn goes to slot 8, which becomes targetButton.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.left_guideline, 4);
    sViewsWithIds.put(R.id.right_guideline, 5);
    sViewsWithIds.put(R.id.center_guideline, 6);
    sViewsWithIds.put(R.id.top_view, 7);
    sViewsWithIds.put(R.id.target_btn, 8);
    sViewsWithIds.put(R.id.title1_text, 9);
    sViewsWithIds.put(R.id.title_img, 10);
    sViewsWithIds.put(R.id.hint_text, 11);
    sViewsWithIds.put(R.id.left_btn, 12);
    sViewsWithIds.put(R.id.left_text, 13);
    sViewsWithIds.put(R.id.account_text, 14);
    sViewsWithIds.put(R.id.account_edit, 15);
    sViewsWithIds.put(R.id.password_text, 16);
    sViewsWithIds.put(R.id.password_edit, 17);
    sViewsWithIds.put(R.id.right_btn, 18);
    sViewsWithIds.put(R.id.right_text, 19);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * A view that exists only in this binding, not in the base class. It is taken from tagged slot 3
   * and shown or hidden in executeBindings.
   */
  private final android.widget.TextView secondaryText;
  /**
   * Starts at -1L, with every bit set. invalidateAll replaces it with 0x1, and executeBindings
   * clears it to 0.
   */
  private long mDirtyFlags = -1L;

  public LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The size 20 holds slots 0 to 19. That is four tagged views plus sixteen mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageButton) bindings[12]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (android.widget.TextView) bindings[13]
        , (android.widget.EditText) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageButton) bindings[18]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (android.widget.TextView) bindings[19]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.view.View) bindings[7]
        );
    // contentView in slot 1, registerImage in slot 2 and secondaryText in slot 3 were found by
    // their binding tags. The constructor clears each tag once the view is captured.
    this.contentView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.secondaryText = (android.widget.TextView) bindings[3];
    this.secondaryText.setTag(null);
    this.registerImage.setTag(null);
    setRootTag(root);
    // Comes after every field is assigned, because executeBindings uses contentView, secondaryText
    // and registerImage.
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
    // Takes and resets the flags under the same lock as invalidateAll, so the work below runs once
    // for each invalidation.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // True after invalidateAll, where the flags are 0x1, and true for the initial -1L, where all
    // bits are set.
    if ((dirtyFlags & 0x1L) != 0) {
      if (!"BANDOTT".equals("WSAPC")) {
        dirtyFlags |= 0x2L;
        dirtyFlags |= 0x8L;
      } else {
        dirtyFlags |= 0x4L;
        dirtyFlags |= 0x10L;
      }
    }
        // the content view is shown only for the WSAPC build, the other two views otherwise
        if ((dirtyFlags & 0x1L) != 0) {
            // The two literals differ, so equals returns false on every pass. Tracing the three
            // ternaries: contentView gets GONE, while secondaryText and registerImage get VISIBLE.
            this.contentView.setVisibility((("BANDOTT".equals("WSAPC")) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.secondaryText.setVisibility((("BANDOTT".equals("WSAPC")) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
            this.registerImage.setVisibility((("BANDOTT".equals("WSAPC")) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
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

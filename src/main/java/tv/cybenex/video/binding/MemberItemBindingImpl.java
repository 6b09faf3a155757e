/*
 * Concrete binding for the member row that pushes the text variable into itemText. Two dirty bits
 * drive it: setText sets 0x1 and invalidateAll sets 0x2 for a full refresh. executeBindings
 * updates the view when either bit of the 0x3 mask is set. Both views carry binding tags, so
 * sViewsWithIds is null and mapBindings finds them by tag alone.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MemberItemBindingImpl extends MemberItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  /**
   * Bit 0x1 means the text variable changed; bit 0x2 means everything must be rebound.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public MemberItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: 0 is the root LinearLayout and 1 is itemText.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private MemberItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The binding tags are cleared once mapping is done, leaving each view's tag for app code.
    this.itemText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Sets only the full-refresh bit; because the mask 0x3 includes it, the next pass rewrites
      // itemText even if setText was never called, leaving it empty for a null text.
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
  public void setText(@Nullable String Text) {
    this.text = Text;
    synchronized (this) {
      // OR-ing keeps a pending full refresh; a plain assignment would drop bit 0x2.
      mDirtyFlags |= 0x1L;
    }
    // property id of the text variable
    notifyPropertyChanged(1);
    // Schedules the pass instead of binding now, so several setText calls before the next frame
    // end in one update showing the last value.
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String Text = this.text;
    // Example: after setText("A") the flags are 0x1, and 0x1 & 0x3 is non-zero, so itemText shows
    // A; with flags 0 nothing is written.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.itemText, Text);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 1 is the only variable this layout binds; other ids return false so the caller knows the
    // call was not handled, and a value that is not a String makes the cast throw.
    if (variableId == 1) {
      setText((String) variable);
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

/*
 * Builds a ProgramListBaseBinding from an inflated program list view tree. mapBindings puts each
 * id-mapped view into a numbered slot, and the private constructor casts the slots into the
 * superclass parameters. The root ConstraintLayout is stored in a private field of this class.
 * There are no variables or observable fields, so the flags only record that a rebind is pending,
 * and executeBindings clears them.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

public class ProgramListBinding extends ProgramListBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 1 to 13. For example, R.id.recyclerview goes to slot 8, which becomes the
   * superclass's last argument, recyclerView. R.id.channel_set_view goes to slot 4, its first
   * argument.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.left_guideline, 1);
    sViewsWithIds.put(R.id.program_group, 2);
    sViewsWithIds.put(R.id.channel_view, 3);
    sViewsWithIds.put(R.id.channel_set_view, 4);
    sViewsWithIds.put(R.id.pre_set_text, 5);
    sViewsWithIds.put(R.id.current_set_text, 6);
    sViewsWithIds.put(R.id.next_set_text, 7);
    sViewsWithIds.put(R.id.recyclerview, 8);
    sViewsWithIds.put(R.id.program_view, 9);
    sViewsWithIds.put(R.id.now_text, 10);
    sViewsWithIds.put(R.id.next_text, 11);
    sViewsWithIds.put(R.id.now_play_text, 12);
    sViewsWithIds.put(R.id.next_play_text, 13);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * Begins with all bits set. It becomes 0x1 through the constructor's invalidateAll, and 0 after
   * each executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ProgramListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The size 14 allows slot 0 for the root plus slots 1 to 13. A new slot index would need this
    // number raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ProgramListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.Group) bindings[2]
        , (android.view.View) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        );
    // Slot 0 is not in the id map; mapBindings fills it with the root layout, and the cast
    // requires a ConstraintLayout. Clearing its tag and then calling setRootTag leaves the root
    // pointing at this binding.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called last so the rebind it schedules finds every field set.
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
    // Reads and zeroes the flags under the lock shared with invalidateAll. After this,
    // hasPendingBindings returns false until the next invalidation.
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

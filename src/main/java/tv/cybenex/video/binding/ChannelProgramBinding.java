/*
 * Turns an inflated channel and program view tree into a ChannelProgramBaseBinding. mapBindings
 * sorts the views into array slots, and the private constructor casts each slot into the
 * superclass constructor. The layout has no variables and no observable fields, so the dirty-flag
 * cycle only sets and clears one bit. invalidateAll sets the bit and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

public class ChannelProgramBinding extends ChannelProgramBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array. For example, R.id.center_guideline goes to slot 3,
   * which the constructor casts to a Guideline and passes first, as centerGuideline. Slot 0 is
   * kept for the root layout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.left_guideline, 1);
    sViewsWithIds.put(R.id.left_guideline2, 2);
    sViewsWithIds.put(R.id.center_guideline, 3);
    sViewsWithIds.put(R.id.program_group, 4);
    sViewsWithIds.put(R.id.channel_group, 5);
    sViewsWithIds.put(R.id.control_text, 6);
    sViewsWithIds.put(R.id.channel_view, 7);
    sViewsWithIds.put(R.id.channel_text, 8);
    sViewsWithIds.put(R.id.program_view, 9);
    sViewsWithIds.put(R.id.now_play_text, 10);
    sViewsWithIds.put(R.id.next_play_text, 11);
    sViewsWithIds.put(R.id.now_text, 12);
    sViewsWithIds.put(R.id.next_text, 13);
  }
  /**
   * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, and
   * executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public ChannelProgramBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The size 14 covers slot 0 plus the thirteen mapped ids in slots 1 to 13. Adding an id means
    // raising this number, adding a map entry and adding a cast below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ChannelProgramBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.constraintlayout.widget.Group) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (androidx.constraintlayout.widget.Group) bindings[4]
        , (android.view.View) bindings[9]
        );
    // Clears the tag that mapBindings read on the root layout. setRootTag then records this
    // binding on root, so the binding can later be looked up from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called last so that every field is assigned before a rebind is scheduled.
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
    // Takes and zeroes the flags under the same lock that invalidateAll uses, so an invalidation
    // is either seen by this pass or left pending for the next one. No bound expressions follow.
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

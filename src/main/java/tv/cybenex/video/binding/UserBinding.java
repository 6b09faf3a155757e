/*
 * Concrete data binding for the user layout, built on AbstractUserBinding. The public constructor
 * has mapBindings resolve the ConstraintLayout root and seven id-tagged views into an eight-slot
 * array. The seven views go to the superclass fields and the root stays in the private mRootView.
 * invalidateAll sets the dirty bit and requests a rebind, and executeBindings clears it without
 * writing any view property.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.R;

public class UserBinding extends AbstractUserBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so these seven ids take slots 1 to 7 in the listed order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_guideline, 1);
        sViewsWithIds.put(R.id.top_view, 2);
        sViewsWithIds.put(R.id.top_focus_view, 3);
        sViewsWithIds.put(R.id.bottom_view, 4);
        sViewsWithIds.put(R.id.member_img, 5);
        sViewsWithIds.put(R.id.user_text, 6);
        sViewsWithIds.put(R.id.recyclerview, 7);
    }

    private final ConstraintLayout mRootView;

    private long mDirtyFlags = -1L;

    public UserBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 8 is the root slot plus the seven ids in the table.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private UserBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three plain Views come from slots 4, 3 and 2 in that order (bottom, top focus, top),
        // matching the superclass parameters rather than slot order.
        super(bindingComponent, root, 0
                , (View) bindings[4]
                , (Guideline) bindings[1]
                , (ImageView) bindings[5]
                , (RecyclerView) bindings[7]
                , (View) bindings[3]
                , (View) bindings[2]
                , (TextView) bindings[6]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
        // The layout tag is cleared and setRootTag stores this binding on the root, so the view
        // can lead back to its binding.
        this.mRootView.setTag(null);
        setRootTag(root);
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
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear in one locked step, so a invalidateAll during the pass is not lost.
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

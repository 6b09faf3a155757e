/*
 * Concrete data binding, built on ListItemBinding, for a layout with a ConstraintLayout root and
 * six id-tagged views. The public constructor lets mapBindings walk the view tree into a
 * seven-slot array, passes six views up and keeps the root. invalidateAll sets one dirty bit and
 * requests a rebind, and hasPendingBindings reports that bit. executeBindings consumes the bit
 * without writing any view property.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.R;

public class CustomerNumberBinding extends ListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the ids take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_guideline, 1);
        sViewsWithIds.put(R.id.right_guideline, 2);
        sViewsWithIds.put(R.id.left_view, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.customer_text, 5);
        sViewsWithIds.put(R.id.customer_number_text, 6);
    }

    private final ConstraintLayout mRootView;

    /**
     * -1 sets every bit, so the binding reports pending work even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public CustomerNumberBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The count 7 is the root slot plus the six ids in sViewsWithIds. An id added to the table
        // needs this count raised too.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private CustomerNumberBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order: slot 6, customer_number_text, goes first and slot
        // 2 goes last, matching the superclass constructor's parameters.
        super(bindingComponent, root, 0
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (Guideline) bindings[1]
                , (View) bindings[3]
                , (RecyclerView) bindings[4]
                , (Guideline) bindings[2]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clearing the tag drops the layout tag that data binding placed on the root. setRootTag
        // then stores this binding on the root so it can be looked up from the view.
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
            dirtyFlags = mDirtyFlags;
            // Read and clear under one lock so that a invalidateAll racing with this pass stays set
            // for the next pass.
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

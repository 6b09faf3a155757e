/*
 * Concrete data binding for a privacy layout: a ConstraintLayout root plus one ImageView with id
 * privacy_img. The public constructor has mapBindings fill a two-slot array, passes slot 1 up as
 * privacyImage and keeps slot 0 as the root. invalidateAll then sets the dirty bit and requests a
 * rebind, and executeBindings clears it without touching any view.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

public class PrivacyBinding extends AbstractPrivacyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so the image takes slot 1 and the array needs 2 slots.
        sViewsWithIds.put(R.id.privacy_img, 1);
    }

    private final ConstraintLayout mRootView;

    private long mDirtyFlags = -1L;

    public PrivacyBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private PrivacyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clearing the tag drops the data-binding layout tag. setRootTag then ties this binding to
        // the root so it can be found from the view.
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
            // Cleared under the lock so that a concurrent invalidateAll still leaves work pending.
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

/*
 * Concrete data binding, built on EmptyBindingBase, for a layout whose only bound view is its
 * ConstraintLayout root. Construction maps just that root, clears its tag, attaches this binding
 * to it and calls invalidateAll. invalidateAll sets the single dirty bit and requests a rebind,
 * and executeBindings later consumes the bit without changing any view.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class EmptyBinding extends EmptyBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * A null id table makes mapBindings fill only slot 0, which is why the count passed below is
     * 1.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout mRootView;

    private long mDirtyFlags = -1L;

    public EmptyBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private EmptyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mRootView = (ConstraintLayout) bindings[0];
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
        // The flag is read under the same lock as the writers, so a flag set by invalidateAll on
        // another thread is seen here.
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
            // Cleared under the lock so that a concurrent invalidateAll is not lost.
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

/*
 * Concrete data binding for a layout whose only bound view is its ConstraintLayout root. Unlike
 * the other concrete bindings here, it writes a view property. Construction maps the root, tags it
 * with this binding and calls invalidateAll. The next executeBindings pass then sees dirty bit 0x1
 * and sets the root's background from a drawable resource.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

public class LunchScreenBinding extends LunchBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout mRootView;

    /**
     * Starting at -1 means bit 0x1 is already set, so a pass that runs before invalidateAll still
     * applies the background.
     */
    private long mDirtyFlags = -1L;

    public LunchScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private LunchScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            mDirtyFlags = 0;
        }
        // Bit 0x1 comes from the initial -1 and from invalidateAll. The background is therefore set on
        // the first pass and after each invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            // The two string literals differ, so this comparison is false and the else branch adds
            // bit 0x2.
            if ("BANDOTT".equals("TV")) {
                dirtyFlags |= 0x4L;
            } else {
                dirtyFlags |= 0x2L;
            }
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The same comparison picks the drawable, and since it is false it selects
            // partner_lunch_screen. getDrawableFromResource loads it through the root view's
            // context.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mRootView, getDrawableFromResource(this.mRootView, ("BANDOTT".equals("TV"))?R.drawable.lunch_screen:R.drawable.partner_lunch_screen));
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

/*
 * Concrete data binding for the third-party login layout, built on AbstractLoginBinding. The
 * public constructor has mapBindings resolve the root and fourteen id-tagged views into a
 * fifteen-slot array. It passes all fifteen to the superclass, which keeps the root as rootView.
 * It then clears the root's tag, attaches this binding to it and calls invalidateAll. The rebind
 * that follows only clears the dirty bit, because this layout has no variables or observable
 * fields.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

public class ThirdPartyLoginBinding extends AbstractLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 14 are assigned in this order, and slot 0 stays with the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.content_view, 3);
        sViewsWithIds.put(R.id.title_img, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.left_guideline, 6);
        sViewsWithIds.put(R.id.right_guideline, 7);
        sViewsWithIds.put(R.id.hint_text, 8);
        sViewsWithIds.put(R.id.custom_login_btn, 9);
        sViewsWithIds.put(R.id.left_hint_text, 10);
        sViewsWithIds.put(R.id.custom_login_text, 11);
        sViewsWithIds.put(R.id.more_login_btn, 12);
        sViewsWithIds.put(R.id.right_hint_text, 13);
        sViewsWithIds.put(R.id.more_text, 14);
    }

    private long mDirtyFlags = -1L;

    public ThirdPartyLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 15 is the root slot plus the fourteen ids, so indexes 0 through 14 all fit.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private ThirdPartyLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in AbstractLoginBinding's parameter order, not numeric order. For
        // example, slot 9 (custom_login_btn) is the third argument and slot 2 (title_view) is the
        // last.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (View) bindings[3]
                , (ImageButton) bindings[9]
                , (TextView) bindings[11]
                , (Guideline) bindings[1]
                , (TextView) bindings[8]
                , (Guideline) bindings[6]
                , (TextView) bindings[10]
                , (ImageButton) bindings[12]
                , (TextView) bindings[14]
                , (Guideline) bindings[7]
                , (TextView) bindings[13]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (View) bindings[2]
        );
        // There is no private root field here, so the tag is cleared through the inherited
        // rootView that super just set.
        this.rootView.setTag(null);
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
        // Any nonzero value counts as pending, including the -1 set at field initialization.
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
            // Cleared under the lock so that a concurrent invalidateAll is kept for the next pass.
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

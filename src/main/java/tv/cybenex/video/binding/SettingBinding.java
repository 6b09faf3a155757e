/*
 * Concrete data binding for the settings layout, built on AbstractSettingBinding. Its public
 * constructor has mapBindings resolve the ConstraintLayout root and ten id-tagged views into an
 * eleven-slot array. The ten views go to the superclass fields and the root stays in the private
 * mRootView. invalidateAll sets the dirty bit and asks for a rebind, hasPendingBindings reports
 * it, and executeBindings clears it without changing any view.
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
import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.R;

public class SettingBinding extends AbstractSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 10 follow the order of these ids, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_view, 1);
        sViewsWithIds.put(R.id.setting_hint_text, 2);
        sViewsWithIds.put(R.id.back_img, 3);
        sViewsWithIds.put(R.id.center_guideline, 4);
        sViewsWithIds.put(R.id.center_view, 5);
        sViewsWithIds.put(R.id.favorite_btn, 6);
        sViewsWithIds.put(R.id.favorite_text, 7);
        sViewsWithIds.put(R.id.bitrate_text, 8);
        // bitrate_recyclerView takes slot 9, which becomes the field named recyclerView.
        sViewsWithIds.put(R.id.bitrate_recyclerView, 9);
        sViewsWithIds.put(R.id.version_text, 10);
    }

    private final ConstraintLayout mRootView;

    private long mDirtyFlags = -1L;

    public SettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 11 is the root slot plus the ten ids, so the highest index, 10, fits in the array.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private SettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, starting with slot 3 (back_img)
        // and ending with slot 10 (version_text).
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (RecyclerView) bindings[9]
                , (TextView) bindings[8]
                , (Guideline) bindings[4]
                , (View) bindings[5]
                , (ImageButton) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (View) bindings[1]
                , (TextView) bindings[10]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
        // Dropping the root's layout tag and calling setRootTag lets the binding be found from the
        // root view later.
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
            // Cleared under the lock so that a invalidateAll during this pass is kept.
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

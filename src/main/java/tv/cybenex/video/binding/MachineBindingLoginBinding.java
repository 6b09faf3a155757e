/*
 * Binds the login layout. The constructor maps the root and fifteen id-mapped views into a 16-slot
 * array, casts them into LoginBindingBase's constructor, and marks the binding dirty. No variables
 * or observable fields exist, so setVariable and onFieldChange always return false, and each
 * executeBindings pass only takes and clears the dirty flags. invalidateAll, hasPendingBindings
 * and executeBindings share dirtyFlags under synchronized (this).
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

/**
 * The type Login binding.
 */
public class MachineBindingLoginBinding extends LoginBindingBase
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are local to this layout. With no target button, R.id.guideline takes slot 1
     * and every later id sits one lower than in AccountBinding; for example, R.id.account_edit is
     * 9 here but 10 there.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.guideline, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.content_view, 3);
        sViewsWithIds.put(R.id.title_img, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.center_guideline, 6);
        sViewsWithIds.put(R.id.left_hint_text, 7);
        sViewsWithIds.put(R.id.account_text, 8);
        sViewsWithIds.put(R.id.account_edit, 9);
        sViewsWithIds.put(R.id.password_text, 10);
        sViewsWithIds.put(R.id.password_edit, 11);
        sViewsWithIds.put(R.id.login_btn, 12);
        sViewsWithIds.put(R.id.login_text, 13);
        sViewsWithIds.put(R.id.qrcode_image, 14);
        sViewsWithIds.put(R.id.right_hint_text, 15);
    }

    /**
     * Starts at -1 (all bits set), so the binding reports pending until the first pass clears it.
     */
    private long dirtyFlags = -1;

    /**
     * Instantiates a new Login binding.
     *
     * @param $component the $component
     * @param root       the root
     */
    public MachineBindingLoginBinding(DataBindingComponent $component, View root)
    {
        // 16 slots: the root at 0 plus the 15 mapped ids. Raise it when adding a mapped view.
        this($component, root, mapBindings($component, root, 16, sIncludes, sViewsWithIds));
    }

    private MachineBindingLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The casts are ordered to match LoginBindingBase's parameters, not the slot numbers. For
        // example, the first argument is slot 9 and the third is slot 0, the root.
        super(bindingComponent, root, 0, (EditText) bindings[9], (TextView) bindings[8],
                (ConstraintLayout) bindings[0], (Guideline) bindings[6], (View) bindings[3],
                (Guideline) bindings[1], (TextView) bindings[7], (ImageButton) bindings[12],
                (TextView) bindings[13], (EditText) bindings[11], (TextView) bindings[10],
                (ImageView) bindings[14], (TextView) bindings[15], (ImageView) bindings[4],
                (TextView) bindings[5], (View) bindings[2]);
        // Clears the root's plain tag after mapping; setRootTag then attaches this binding to the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Mark all dirty.
     */
    public void invalidateAll()
    {
        synchronized (this)
        {
            // 0x1 is the only bit used, so assigning it is equivalent to OR-ing.
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released; the pass it triggers reads and clears the flags under
        // the same lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Nonzero, including the initial -1, means a pass is still owed.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Copy and clear happen together under the lock, so no invalidation between them can
            // be lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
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

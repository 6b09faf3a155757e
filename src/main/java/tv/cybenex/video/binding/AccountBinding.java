/*
 * Binds the account screen layout. The constructor asks ViewDataBinding.mapBindings to collect the
 * root and eighteen id-mapped views into a 19-slot array, casts each slot into
 * AccountBindingBase's constructor, and then marks the binding dirty. The layout has no variables
 * and no observable fields, so setVariable and onFieldChange always return false, and
 * executeBindings only takes and clears the dirty flags without touching any view. invalidateAll,
 * hasPendingBindings and executeBindings all read or write dirtyFlags inside synchronized (this).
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
 * The type Account binding.
 */
public class AccountBinding extends AccountBindingBase
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so these
     * run from 1 to 18, and each number must match the index the private constructor casts; for
     * example, R.id.account_edit goes to slot 10, which becomes accountEdit.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.target_btn, 1);
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.content_view, 4);
        sViewsWithIds.put(R.id.title_img, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.center_guideline, 7);
        sViewsWithIds.put(R.id.left_hint_text, 8);
        sViewsWithIds.put(R.id.account_text, 9);
        sViewsWithIds.put(R.id.account_edit, 10);
        sViewsWithIds.put(R.id.password_text, 11);
        sViewsWithIds.put(R.id.password_edit, 12);
        sViewsWithIds.put(R.id.login_btn, 13);
        sViewsWithIds.put(R.id.login_text, 14);
        sViewsWithIds.put(R.id.qrcode_image, 15);
        sViewsWithIds.put(R.id.right_hint_text, 16);
        sViewsWithIds.put(R.id.back_text, 17);
        sViewsWithIds.put(R.id.back_img, 18);
    }

    /**
     * Starts with every bit set, so the binding reports pending work until invalidateAll narrows
     * it to 0x1 and executeBindings clears it.
     */
    private long dirtyFlags = -1;

    /**
     * Instantiates a new Account binding.
     *
     * @param $component the $component
     * @param root       the root
     */
    public AccountBinding(DataBindingComponent $component, View root)
    {
        // 19 is the array length: the root at slot 0 plus 18 mapped slots. A new mapped view needs
        // a larger count, or its index falls outside the array.
        this($component, root, mapBindings($component, root, 19, sIncludes, sViewsWithIds));
    }

    private AccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Arguments follow AccountBindingBase's parameter order, not slot order. A swapped pair
        // either fails its cast or wires the wrong view to a field.
        super(bindingComponent, root, 0, (EditText) bindings[10], (TextView) bindings[9],
                (ImageView) bindings[18], (TextView) bindings[17], (ConstraintLayout) bindings[0],
                (Guideline) bindings[7], (View) bindings[4], (Guideline) bindings[2],
                (TextView) bindings[8], (ImageButton) bindings[13], (TextView) bindings[14],
                (EditText) bindings[12], (TextView) bindings[11], (ImageView) bindings[15],
                (TextView) bindings[16], (ImageButton) bindings[1], (ImageView) bindings[5],
                (TextView) bindings[6], (View) bindings[3]);
        // Clears the plain tag on the root view, which is slot 0, once mapping is done; setRootTag
        // then attaches this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the first binding pass is scheduled as soon
        // as the object exists.
        invalidateAll();
    }

    /**
     * Mark all dirty.
     */
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns instead of OR-ing, because 0x1 is the only bit this layout uses, so
            // resetting to it loses nothing.
            dirtyFlags = 0x1L;
        }
        // Runs outside the lock; the executeBindings pass it schedules takes the same lock to read
        // and clear the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Any nonzero value, including the initial -1, means a pass is still owed.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        // Copying and zeroing happen in one locked step, so a concurrent invalidateAll either
        // lands before the copy or leaves a fresh 0x1 for the next pass.
        synchronized (this)
        {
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

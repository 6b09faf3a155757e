/*
 * Binds the registration layout. The constructor maps the root and thirty id-mapped views into a
 * 31-slot array and casts each slot into RegisterBindingBase's constructor. Among those views are
 * three ConstraintLayout Groups (check, register and passcode), each with its own text, edit and
 * button views. There are no variables or observable fields, so binding passes only clear the
 * dirty flags, and callers reach the views through the base class's public fields. invalidateAll,
 * hasPendingBindings and executeBindings share dirtyFlags under synchronized (this).
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

/**
 * The type Register binding.
 */
public class RegisterBinding extends RegisterBindingBase
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 30 by id, with slot 0 reserved for the root. The suffixed ids are separate views:
     * R.id.your_account_text is slot 16 while R.id.your_account_text2 is slot 22.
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
        sViewsWithIds.put(R.id.check_group, 8);
        sViewsWithIds.put(R.id.register_group, 9);
        sViewsWithIds.put(R.id.passcode_group, 10);
        sViewsWithIds.put(R.id.account_text, 11);
        sViewsWithIds.put(R.id.account_edit, 12);
        sViewsWithIds.put(R.id.check_btn, 13);
        sViewsWithIds.put(R.id.check_text, 14);
        sViewsWithIds.put(R.id.your_account_hint_text, 15);
        sViewsWithIds.put(R.id.your_account_text, 16);
        sViewsWithIds.put(R.id.password_text, 17);
        sViewsWithIds.put(R.id.password_edit, 18);
        sViewsWithIds.put(R.id.register_btn, 19);
        sViewsWithIds.put(R.id.register_text, 20);
        sViewsWithIds.put(R.id.your_account_hint_text2, 21);
        sViewsWithIds.put(R.id.your_account_text2, 22);
        sViewsWithIds.put(R.id.passcode_text, 23);
        sViewsWithIds.put(R.id.passcode_edit, 24);
        sViewsWithIds.put(R.id.confirm_btn, 25);
        sViewsWithIds.put(R.id.confirm_text, 26);
        sViewsWithIds.put(R.id.resend_btn, 27);
        sViewsWithIds.put(R.id.resend_text, 28);
        sViewsWithIds.put(R.id.back_text, 29);
        sViewsWithIds.put(R.id.back_img, 30);
    }

    /**
     * All bits set until the first pass clears it.
     */
    private long dirtyFlags = -1;

    /**
     * Instantiates a new Register binding.
     *
     * @param $component the $component
     * @param root       the root
     */
    public RegisterBinding(DataBindingComponent $component, View root)
    {
        // 31 slots: the root plus the 30 mapped ids.
        this($component, root, mapBindings($component, root, 31, sIncludes, sViewsWithIds));
    }

    private RegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slot order and parameter order differ: the first argument is slot 12 (accountEdit) and
        // the last is slot 22 (yourAccountText2). A new view needs its slot index, its cast and
        // its position to match the base constructor, or the cast fails or a field receives the
        // wrong view.
        super(bindingComponent, root, 0, (EditText) bindings[12], (TextView) bindings[11],
                (ImageView) bindings[30], (TextView) bindings[29], (ConstraintLayout) bindings[0],
                (Guideline) bindings[7], (ImageButton) bindings[13], (Group) bindings[8],
                (TextView) bindings[14], (ImageButton) bindings[25], (TextView) bindings[26],
                (View) bindings[4], (Guideline) bindings[2], (EditText) bindings[24],
                (Group) bindings[10], (TextView) bindings[23], (EditText) bindings[18],
                (TextView) bindings[17], (ImageButton) bindings[19], (Group) bindings[9],
                (TextView) bindings[20], (ImageButton) bindings[27], (TextView) bindings[28],
                (ImageButton) bindings[1], (ImageView) bindings[5], (TextView) bindings[6],
                (View) bindings[3], (TextView) bindings[15], (TextView) bindings[21],
                (TextView) bindings[16], (TextView) bindings[22]);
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
            // 0x1 is the only bit in use, so assigning it is the same as OR-ing.
            dirtyFlags = 0x1L;
        }
        // Outside the lock; the pass it triggers takes the lock to consume the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        // Reads under the same lock that invalidateAll and executeBindings use, so the answer
        // reflects a completed set or clear.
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
            // Copy and clear are done together under the lock, so an invalidation between them
            // cannot be lost.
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

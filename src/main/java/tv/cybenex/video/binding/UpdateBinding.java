/*
 * Binds the update layout and sets its background image. The constructor maps the root, the
 * background image (slot 1, found by its binding tag because it has no id entry) and the update
 * text (slot 2, by id) into a 3-slot array, clears the tags and invalidates. executeBindings takes
 * and clears the dirty flags under the lock, and when bit 0x1 is set it loads a drawable into
 * backgroundImage. There are no variables or observable fields, so 0x1 only comes from
 * invalidateAll or the initial -1.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import tv.cybenex.video.R;

/**
 * The type Update binding.
 */
public class UpdateBinding extends UpdateBindingBase
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only R.id.update_text is looked up by id; slot 1 is located by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.update_text, 2);
    }

    /**
     * The root from slot 0; the base class has no root field.
     */
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    /**
     * Instantiates a new Update binding.
     *
     * @param $component the $component
     * @param root       the root
     */
    public UpdateBinding(DataBindingComponent $component, View root)
    {
        // 3 slots: the root, the image at 1 and the text at 2.
        this($component, root, mapBindings($component, root, 3, sIncludes, sViewsWithIds));
    }

    private UpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        // Its tag is cleared because mapping located this view by that tag.
        this.backgroundImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Mark all dirty.
     */
    public void invalidateAll()
    {
        synchronized (this)
        {
            // 0x1 is the only bit executeBindings acts on.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Copy and clear happen together under the lock, so a concurrent invalidateAll is seen
            // either now or in the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0)
        {
            // Compares two different constant strings, so the test is false and the else branch
            // sets 0x2 on the local copy.
            if ("PARTNER".equals("TV"))
            {
                dirtyFlags |= 0x4L;
            } else
            {
                dirtyFlags |= 0x2L;
            }
        }
        if ((dirtyFlags & 0x1L) != 0)
        {
            // The same constant comparison selects the drawable; being false, it loads
            // R.drawable.partner_lunch_screen. The image is set only on passes where 0x1 was
            // pending.
            ImageViewBindingAdapter.setImageDrawable(this.backgroundImage,
                    getDrawableFromResource(this.backgroundImage, "PARTNER".equals("TV") ?
                            R.drawable.lunch_screen : R.drawable.partner_lunch_screen));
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

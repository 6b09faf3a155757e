/*
 * Binds the video player layout. The constructor maps the root and four id-mapped views into a
 * 5-slot array and passes a RelativeLayout, a FrameLayout, a PlayerView and a ProgressBar (slots
 * 3, 2, 1 and 4) to PlayerBaseBinding's constructor in that order. The layout has no variables or
 * observable fields, so binding passes only take and clear dirtyFlags. invalidateAll,
 * hasPendingBindings and executeBindings share dirtyFlags under synchronized (this).
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import tv.cybenex.video.R;

/**
 * The type Video player binding.
 */
@SuppressWarnings("unused")
public class VideoPlayerBinding extends PlayerBaseBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 by id, with slot 0 left for the root; the constructor's casts depend on these
     * exact numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static
    {
        sViewsWithIds.put(R.id.player_view, 1);
        sViewsWithIds.put(R.id.fl_adUiContainer, 2);
        sViewsWithIds.put(R.id.error_layout, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }

    /**
     * The root from slot 0. The cast to RelativeLayout fails if the layout's root is another type.
     */
    private final RelativeLayout rootLayout2;
    /**
     * All bits set until the first pass clears it.
     */
    private long dirtyFlags = -1;

    /**
     * Instantiates a new Video player binding.
     *
     * @param $component the $component
     * @param root       the root
     */
    public VideoPlayerBinding(DataBindingComponent $component, View root)
    {
        // 5 slots: the root plus four mapped views.
        this($component, root, mapBindings($component, root, 5, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Positional arguments: slot 3 as RelativeLayout, slot 2 as FrameLayout, slot 1 as
        // PlayerView and slot 4 as ProgressBar. A slot holding another view type fails its cast.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[3], (FrameLayout) bindings[2],
                (PlayerView) bindings[1], (ProgressBar) bindings[4]);
        this.rootLayout2 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag after mapping; setRootTag then attaches this binding to the
        // root.
        this.rootLayout2.setTag(null);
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
            // 0x1 is the only bit in use, so assigning equals OR-ing.
            dirtyFlags = 0x1L;
        }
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
            // Copy and clear happen in one locked step, so no invalidation between them is lost.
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

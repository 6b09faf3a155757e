/*
 * Concrete binding for the episode cell. Its views are mapped once in the constructor.
 * setEpisodeDetail only stores the value. executeBindings reads and clears the dirty flags but
 * writes no view, so nothing in this class puts text into episodeText.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;
import tv.cybenex.video.model.data.EpisodeDetailData;

public class CellEpisodeListItemBindingImpl extends CellEpisodeListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // episode_text is found by its view id and placed in slot 1. The root is found by its
        // binding tag and placed in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.episode_text, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public CellEpisodeListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots: 0 for the root ConstraintLayout and 1 for episodeText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CellEpisodeListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared, since episodeText is reached through its id rather than
        // a binding tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit and requests the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setEpisodeDetail(@Nullable EpisodeDetailData EpisodeDetail) {
        // Only the reference is stored. No dirty bit is set and no rebind is requested, so
        // hasPendingBindings is unaffected by this call.
        this.mEpisodeDetail = EpisodeDetail;
    }

    @Override
    protected void executeBindings() {
        // Consumes the pending flags under the lock, so hasPendingBindings() reports false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): episodeDetail
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 stores the episode detail. Any other id returns false.
        if (variableId == 1) {
            setEpisodeDetail((tv.cybenex.video.model.data.EpisodeDetailData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }
}

/*
 * Binding for the player screen layout. It locates twelve views, among them a PlayerView, a
 * SeekBar, time labels, an error layout and a FrameLayout, and hands them to PlayerBindingBase as
 * public fields. It declares no variables, and executeBindings only clears the dirty bit, so the
 * binding itself writes nothing into these views. The constructor maps the views by id, clears the
 * root's marker tag and requests one initial bind.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import tv.cybenex.video.R;

public class PlayerBinding extends PlayerBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        // Each of the twelve view ids gets its own slot from 1 to 12, and slot 0 stays reserved
        // for the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.player_view, 1);
        viewIdMap.put(R.id.play_status_img, 2);
        viewIdMap.put(R.id.error_layout, 3);
        viewIdMap.put(R.id.progressBar, 4);
        viewIdMap.put(R.id.bottom_group, 5);
        viewIdMap.put(R.id.top_bar, 6);
        viewIdMap.put(R.id.title_text, 7);
        viewIdMap.put(R.id.play_time_text, 8);
        viewIdMap.put(R.id.player_progress, 9);
        viewIdMap.put(R.id.total_time_text, 10);
        viewIdMap.put(R.id.videoPlayerWithAdPlayback, 11);
        viewIdMap.put(R.id.network_text, 12);
    }

    private final ConstraintLayout rootLayout;

    public PlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root plus the twelve id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }

    private PlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow PlayerBindingBase's parameter order, not slot order. For example, slot
        // 5, the bottom Group, comes first, and slot 1, the PlayerView, comes seventh. Each cast
        // must match the view type in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
                , (Group) bindings[5]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[12]
                , (ImageView) bindings[2]
                , (TextView) bindings[8]
                , (SeekBar) bindings[9]
                , (PlayerView) bindings[1]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[7]
                , (View) bindings[6]
                , (TextView) bindings[10]
                , (FrameLayout) bindings[11]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root carries a binding tag to clear; the twelve views were found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single pending bit that hasPendingBindings reports and executeBindings
            // clears.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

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

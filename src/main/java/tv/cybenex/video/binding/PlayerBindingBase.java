/*
 * Abstract base for the player screen binding. It stores the layout's views as public final fields
 * so callers can reach them directly. The subclass supplies all of them once, through the
 * constructor, in the declared parameter order.
 */
package tv.cybenex.video.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PlayerBindingBase extends ViewDataBinding {
    /**
     * Each field is assigned once in the constructor and never reassigned, so it refers to the
     * same view for the life of the binding.
     */
    public final Group bottomGroup;
    public final RelativeLayout errorLayout;
    public final TextView networkText;
    public final ImageView playStatusImage;
    public final TextView playTimeText;
    public final SeekBar playerProgress;
    public final PlayerView playerView;
    public final ProgressBar progressBar;
    public final TextView titleText;
    /**
     * Declared as a plain View, so only View methods are available without a cast.
     */
    public final View topBar;
    public final TextView totalTimeText;
    public final FrameLayout videoPlayerWithAdPlayback;

    protected PlayerBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Group bottomGroup
        , RelativeLayout errorLayout
        , TextView networkText
        , ImageView playStatusImage
        , TextView playTimeText
        , SeekBar playerProgress
        , PlayerView playerView
        , ProgressBar progressBar
        , TextView titleText
        , View topBar
        , TextView totalTimeText
        , FrameLayout videoPlayerWithAdPlayback
    ) {
        // The superclass is set up first, with the root and the observed-field count, before any
        // view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.bottomGroup = bottomGroup;
        this.errorLayout = errorLayout;
        this.networkText = networkText;
        this.playStatusImage = playStatusImage;
        this.playTimeText = playTimeText;
        this.playerProgress = playerProgress;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.topBar = topBar;
        this.totalTimeText = totalTimeText;
        this.videoPlayerWithAdPlayback = videoPlayerWithAdPlayback;
    }
}

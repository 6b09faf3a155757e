/*
 * Holds references to a player screen's root RelativeLayout, its FrameLayout container, an
 * ExoPlayer PlayerView and a ProgressBar, and forwards the binding component, root view and count
 * to ViewDataBinding.
 */
package tv.cybenex.video.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlayerBaseBinding extends ViewDataBinding {
  public final android.widget.FrameLayout containerLayout;
  public final android.widget.RelativeLayout rootLayout;
  public final com.google.android.exoplayer2.ui.PlayerView playerView;
  public final android.widget.ProgressBar progressBar;

  /**
   * The parameters list rootLayout before containerLayout, which is the reverse of the field
   * order. A subclass must pass the views in this parameter order.
   */
  protected PlayerBaseBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , android.widget.RelativeLayout rootLayout
    , android.widget.FrameLayout containerLayout
    , com.google.android.exoplayer2.ui.PlayerView playerView
    , android.widget.ProgressBar progressBar
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.playerView = playerView;
    this.progressBar = progressBar;
  }
}

/*
 * Binding for the bitrate list cell layout. It exposes the root ConstraintLayout and the text view
 * as public fields and holds one BitrateData variable. The static inflate methods build the layout
 * through DataBindingUtil, and a concrete subclass supplies setPlayer and writes the views.
 */
package tv.cybenex.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.player.BitrateData;
import tv.cybenex.video.R;

public abstract class BitrateItemBinding extends ViewDataBinding {
  /**
   * Last value passed to setPlayer. Subclasses read it when a bind pass runs, and it may be null.
   */
  protected BitrateData mPlayer;

  public final ConstraintLayout rootLayout;

  public final TextView bitrateText;

  protected BitrateItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , ConstraintLayout rootLayout
      , TextView bitrateText
      ) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.bitrateText = bitrateText;
  }

  public static BitrateItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The three-argument form uses DataBindingUtil's default component, so both overloads inflate
    // the same layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static BitrateItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    // The cast assumes DataBindingUtil returns the binding class generated for
    // cell_bitrate_list_item.
    return (BitrateItemBinding)DataBindingUtil.inflate(inflater, R.layout.cell_bitrate_list_item, root, attachToRoot, component);
  }

  public abstract void setPlayer(BitrateData Player);
}

/*
 * Abstract data binding for the cell_episode_list_item layout. It holds the layout's episodeText
 * view and an EpisodeDetailData variable. A subclass supplies setEpisodeDetail. inflate builds the
 * binding through DataBindingUtil, using the global DataBindingComponent unless a caller passes
 * one.
 */
package tv.cybenex.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;
import tv.cybenex.video.model.data.EpisodeDetailData;

public abstract class CellEpisodeListItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView episodeText;

  /**
   * Episode detail held for this cell. It may be null.
   */
  protected EpisodeDetailData mEpisodeDetail;

  protected CellEpisodeListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView episodeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.episodeText = episodeText;
  }

  public abstract void setEpisodeDetail(@Nullable EpisodeDetailData episodeDetail);

  @NonNull
  public static CellEpisodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so both overloads inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellEpisodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates cell_episode_list_item, and the result is typed as this binding class.
    return DataBindingUtil.<CellEpisodeListItemBinding>inflate(inflater, R.layout.cell_episode_list_item, root, attachToRoot, component);
  }
}

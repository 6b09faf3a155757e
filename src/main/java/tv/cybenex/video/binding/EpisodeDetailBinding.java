/*
 * Declares the typed view handles and the data variable for the episode detail layout.
 * EpisodeDetailBindingImpl fills the views from its bindings array and turns setEpisodeData into
 * texts and visibilities. A caller inflates through either inflate method, which goes through
 * DataBindingUtil and the mapper registered in DataBinderMapperImpl. The caller then passes an
 * EpisodeDetailData to setData or setEpisodeData, and the views change on the next rebind rather
 * than at once.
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

/**
 * Binding of vod_detail_view_content: the detail texts of an episode (slots 1-21 by binding tag,
 * episodeText and clientEpisodeText by id). EpisodeDetailBindingImpl is its implementation.
 */
public abstract class EpisodeDetailBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once from the implementation's bindings array and never
   * reassigned.
   */
  @NonNull
  public final TextView actorText;

  @NonNull
  public final TextView actorLabel;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView typeLabel;

  /**
   * Found by view id rather than by a binding tag, and executeBindings never writes to it or to
   * episodeText.
   */
  @NonNull
  public final TextView clientEpisodeText;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView directorText;

  @NonNull
  public final TextView directorLabel;

  @NonNull
  public final TextView episodeText;

  @NonNull
  public final TextView gradedNameText;

  @NonNull
  public final TextView gradedNameLabel;

  @NonNull
  public final TextView guestText;

  @NonNull
  public final TextView guestLabel;

  @NonNull
  public final TextView hostText;

  @NonNull
  public final TextView hostLabel;

  @NonNull
  public final TextView producerText;

  @NonNull
  public final TextView producerLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitNameText;

  @NonNull
  public final TextView voiceActorText;

  @NonNull
  public final TextView voiceActorLabel;

  /**
   * Holds the last value given to setEpisodeData. It is written to the views on the next rebind.
   */
  protected EpisodeDetailData episodeData;

  /**
   * The implementation passes 0 as _localFieldCount because nothing observable is tracked, and it
   * supplies the views in this parameter order.
   */
  protected EpisodeDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView actorText,
      TextView actorLabel,
      TextView typeText,
      TextView typeLabel,
      TextView clientEpisodeText,
      TextView countryText,
      TextView countryLabel,
      TextView descriptionText,
      TextView directorText,
      TextView directorLabel,
      TextView episodeText,
      TextView gradedNameText,
      TextView gradedNameLabel,
      TextView guestText,
      TextView guestLabel,
      TextView hostText,
      TextView hostLabel,
      TextView producerText,
      TextView producerLabel,
      TextView titleText,
      TextView unitNameText,
      TextView voiceActorText,
      TextView voiceActorLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actorText = actorText;
    this.actorLabel = actorLabel;
    this.typeText = typeText;
    this.typeLabel = typeLabel;
    this.clientEpisodeText = clientEpisodeText;
    this.countryText = countryText;
    this.countryLabel = countryLabel;
    this.descriptionText = descriptionText;
    this.directorText = directorText;
    this.directorLabel = directorLabel;
    this.episodeText = episodeText;
    this.gradedNameText = gradedNameText;
    this.gradedNameLabel = gradedNameLabel;
    this.guestText = guestText;
    this.guestLabel = guestLabel;
    this.hostText = hostText;
    this.hostLabel = hostLabel;
    this.producerText = producerText;
    this.producerLabel = producerLabel;
    this.titleText = titleText;
    this.unitNameText = unitNameText;
    this.voiceActorText = voiceActorText;
    this.voiceActorLabel = voiceActorLabel;
  }

  /**
   * The implementation stores the value, marks bit 0x1 dirty and requests a rebind. A null value
   * clears every bound text and hides each labelled row.
   */
  public abstract void setEpisodeData(@Nullable EpisodeDetailData episodeData);

  /**
   * The name EpisodeDetailViewHolder binds with.
   */
  public void setData(@Nullable EpisodeDetailData episodeData) {
    // Both names go through setEpisodeData, so either one triggers the same rebind.
    setEpisodeData(episodeData);
  }

  @NonNull
  public static EpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil finds the binding for this layout id through the registered mapper and
    // returns it as this abstract type.
    return DataBindingUtil.inflate(inflater, R.layout.vod_detail_view_content, root, attachToRoot, component);
  }
}

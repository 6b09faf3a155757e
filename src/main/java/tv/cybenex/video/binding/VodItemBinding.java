/*
 * Binds the vod cell, whose layout root is a VodView exposed as vodView. It inflates cell_vod_item
 * through DataBindingUtil. The concrete subclass passes in the view it maps, and the caller sets
 * up the view's content through that field.
 */
package tv.cybenex.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;
import tv.cybenex.video.view.custom.VodView;

/**
 * vod binding
 */
public abstract class VodItemBinding extends ViewDataBinding {
  @NonNull
  public final VodView vodView;

  /**
   * The concrete subclass passes the layout root here, so vodView and getRoot() are the same view.
   */
  protected VodItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      VodView vodView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vodView = vodView;
  }

  @NonNull
  public static VodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the cell is added to root at once; otherwise root only supplies
    // layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.cell_vod_item, root, attachToRoot, component);
  }
}

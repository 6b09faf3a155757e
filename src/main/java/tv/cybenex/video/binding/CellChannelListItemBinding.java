/*
 * Abstract data binding for the cell_channel_list_item layout. It exposes the layout's single name
 * TextView and the ChannelData bound to it. A subclass supplies setChannelData. The two inflate
 * methods build an instance through DataBindingUtil, and the shorter one uses the default
 * component.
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
import tv.cybenex.video.model.data.ChannelData;

public abstract class CellChannelListItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView nameText;

  /**
   * Last ChannelData given to setChannelData. Null is allowed, and the value is read only when
   * bindings run.
   */
  protected ChannelData mChannelData;

  protected CellChannelListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
  }

  public abstract void setChannelData(@Nullable ChannelData channelData);

  @NonNull
  public static CellChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the global default component, so both overloads inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Returns the binding created for cell_channel_list_item. attachToRoot decides whether the
    // inflated view is added to root.
    return DataBindingUtil.<CellChannelListItemBinding>inflate(inflater, R.layout.cell_channel_list_item, root, attachToRoot, component);
  }
}

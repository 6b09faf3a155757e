/*
 * Abstract data binding for the cell_can_use_item layout. It holds the root LinearLayout, three
 * TextViews for a purchase name, a start date and an end date, and the ServiceInfoData they show.
 * A subclass implements setServiceInfo to store that data and schedule a rebind. The static
 * inflate methods build an instance through DataBindingUtil, either with the default component or
 * with one the caller supplies.
 */
package tv.cybenex.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;
import tv.cybenex.video.model.data.ServiceInfoData;

public abstract class CellCanUseItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView purchaseNameText;

  @NonNull
  public final TextView startDateText;

  /**
   * Last value given to setServiceInfo. It may be null, and it is read only when bindings execute.
   */
  protected ServiceInfoData mServiceInfo;

  protected CellCanUseItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView endDateText, LinearLayout rootLayout, TextView purchaseNameText,
      TextView startDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endDateText = endDateText;
    this.rootLayout = rootLayout;
    this.purchaseNameText = purchaseNameText;
    this.startDateText = startDateText;
  }

  public abstract void setServiceInfo(@Nullable ServiceInfoData serviceInfo);

  @NonNull
  public static CellCanUseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the global default DataBindingComponent, so both overloads inflate the same layout
    // with the same binding adapters unless a caller chooses another component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellCanUseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates cell_can_use_item and returns the binding object DataBindingUtil creates for it.
    // When attachToRoot is false, root only supplies layout parameters.
    return DataBindingUtil.<CellCanUseItemBinding>inflate(inflater, R.layout.cell_can_use_item, root, attachToRoot, component);
  }
}

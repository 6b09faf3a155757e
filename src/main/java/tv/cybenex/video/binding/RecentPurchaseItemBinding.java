/*
 * Binds one recent-purchase row to a PurchaseInfoData variable. The root LinearLayout, fee text
 * and remarks text are exposed as fields. The inflate methods create cell_recent_purchase_item
 * through DataBindingUtil. The concrete subclass turns the purchase data into labelled strings for
 * the row's text views.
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
import tv.cybenex.video.model.data.PurchaseInfoData;

/**
 * 最近訂購項目 binding
 */
public abstract class RecentPurchaseItemBinding extends ViewDataBinding {
  /**
   * The subclass fills this from the view with id layout in slot 8; the row's own root is held
   * separately in the subclass.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView remarksText;

  /**
   * Set through setPurchaseInfo; may be null, in which case the labels are still written, with no
   * data values after them.
   */
  protected PurchaseInfoData purchaseInfo;

  protected RecentPurchaseItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView feeText, TextView remarksText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.feeText = feeText;
    this.remarksText = remarksText;
  }

  /**
   * Implemented to store the object, mark it dirty and schedule a rebind of every text view bound
   * to it.
   */
  public abstract void setPurchaseInfo(@Nullable PurchaseInfoData purchaseInfo);

  @NonNull
  public static RecentPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecentPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the row is added to root at once; otherwise root only supplies
    // layout parameters.
    return DataBindingUtil
        .inflate(inflater, R.layout.cell_recent_purchase_item, root, attachToRoot, component);
  }
}

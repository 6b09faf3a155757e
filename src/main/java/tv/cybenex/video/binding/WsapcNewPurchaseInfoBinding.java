/*
 * Exposes the views of the new-purchase info cell: a guideline, four purchase buttons each with a
 * caption, a title, a divider and a QR code image. It inflates cell_wsapc_new_purchase_info
 * through DataBindingUtil. WsapcNewPurchaseInfoBindingImpl maps those views into an array and
 * passes them to the protected constructor, after which the final fields never change. Callers set
 * captions, images and click handling directly through these fields, since the binding takes no
 * variables.
 */
package tv.cybenex.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

/**
 * wsapc 新訂購資訊 binding
 */
public abstract class WsapcNewPurchaseInfoBinding extends ViewDataBinding {
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageButton purchase1Button;

  @NonNull
  public final TextView purchase1Text;

  @NonNull
  public final ImageButton purchase2Button;

  @NonNull
  public final TextView purchase2Text;

  @NonNull
  public final ImageButton purchase3Button;

  @NonNull
  public final TextView purchase3Text;

  @NonNull
  public final ImageButton purchase4Button;

  @NonNull
  public final TextView purchase4Text;

  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  /**
   * Takes twelve views in a fixed order; the divider comes last, after titleText, so a subclass
   * must pass it as the final argument whatever its array slot.
   */
  protected WsapcNewPurchaseInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Guideline leftGuideline, ImageButton purchase1Button,
      TextView purchase1Text, ImageButton purchase2Button, TextView purchase2Text,
      ImageButton purchase3Button, TextView purchase3Text, ImageButton purchase4Button,
      TextView purchase4Text, ImageView qrcodeImage, TextView titleText,View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftGuideline = leftGuideline;
    this.purchase1Button = purchase1Button;
    this.purchase1Text = purchase1Text;
    this.purchase2Button = purchase2Button;
    this.purchase2Text = purchase2Text;
    this.purchase3Button = purchase3Button;
    this.purchase3Text = purchase3Text;
    this.purchase4Button = purchase4Button;
    this.purchase4Text = purchase4Text;
    this.qrcodeImage = qrcodeImage;
    this.titleText = titleText;
    this.divider=divider;
  }

  @NonNull
  public static WsapcNewPurchaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WsapcNewPurchaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the cell is added to root at once; otherwise root only supplies
    // layout parameters.
    return DataBindingUtil
        .inflate(inflater, R.layout.cell_wsapc_new_purchase_info, root, attachToRoot, component);
  }
}

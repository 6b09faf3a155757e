/*
 * Holds direct references to the eleven views of the error dialog layout so callers can reach them
 * without findViewById. It also supplies factory methods that inflate that layout through
 * DataBindingUtil. The concrete subclass picked by the data binding runtime passes each view into
 * the protected constructor, which only stores them. Both inflate methods produce a root with no
 * parent, so the caller must attach it, for example as a dialog's content view.
 */
package tv.cybenex.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

/**
 * 錯誤對話窗 binding
 */
public abstract class ErrorDialogBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView dialogTitleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView bodyText;

  /**
   * The fields are final, so the views are fixed once this constructor runs; _localFieldCount goes
   * straight to ViewDataBinding, which uses it to size its table of observed fields.
   */
  protected ErrorDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ImageButton closeButton, LinearLayout buttonLayout,
      TextView messageText, RelativeLayout contentLayout, TextView dialogTitleText,
      View dividerView, ImageView iconImage,TextView confirmText,TextView cancelText,
      TextView bodyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.closeButton = closeButton;
    this.buttonLayout = buttonLayout;
    this.messageText = messageText;
    this.contentLayout = contentLayout;
    this.dialogTitleText = dialogTitleText;
    this.dividerView = dividerView;
    this.iconImage = iconImage;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.bodyText = bodyText;
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent, which is whatever was installed through
    // DataBindingUtil.setDefaultComponent and may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the layout_* attributes on the XML root are not
    // applied against any container, and the returned binding's root stays detached.
    return DataBindingUtil.inflate(inflater, R.layout.error_dialog, null, false, component);
  }
}

/*
 * Gives callers direct references to a QR code dialog's views. These include its title texts and
 * backgrounds, an ImageButton, the left and right hint texts, and the ImageView for the code. A
 * subclass passes the views up positionally. This class stores them and forwards the binding
 * component, root view and count to ViewDataBinding.
 */
package tv.cybenex.video.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class QrcodeDialogBaseBinding extends ViewDataBinding {
  public final android.view.View centerView;
  public final android.view.View contentView;
  public final androidx.constraintlayout.widget.Guideline guideline;
  public final android.widget.ImageButton imageButton;
  public final android.widget.TextView leftHintText;
  public final android.widget.TextView leftText;
  public final android.widget.ImageView qrcodeImage;
  public final android.widget.TextView rightHintText;
  public final android.view.View titleBackground;
  public final android.widget.TextView titleHintText;
  public final android.widget.TextView titleText;
  public final android.view.View titleView;

  /**
   * Every argument is positional. Five TextViews and four plain Views share types, so a misordered
   * call compiles and binds the wrong view. Change this order only together with the subclass's
   * call.
   */
  protected QrcodeDialogBaseBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , android.view.View centerView
    , android.view.View contentView
    , androidx.constraintlayout.widget.Guideline guideline
    , android.widget.ImageButton imageButton
    , android.widget.TextView leftHintText
    , android.widget.TextView leftText
    , android.widget.ImageView qrcodeImage
    , android.widget.TextView rightHintText
    , android.view.View titleBackground
    , android.widget.TextView titleHintText
    , android.widget.TextView titleText
    , android.view.View titleView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerView = centerView;
    this.contentView = contentView;
    this.guideline = guideline;
    this.imageButton = imageButton;
    this.leftHintText = leftHintText;
    this.leftText = leftText;
    this.qrcodeImage = qrcodeImage;
    this.rightHintText = rightHintText;
    this.titleBackground = titleBackground;
    this.titleHintText = titleHintText;
    this.titleText = titleText;
    this.titleView = titleView;
  }
}

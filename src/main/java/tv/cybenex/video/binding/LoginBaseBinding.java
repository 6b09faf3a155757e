/*
 * Gives callers direct references to a login screen's views. These include the account and
 * password EditTexts, three ImageButtons, three Guidelines, title images and text, and the regions
 * they sit in. A subclass collects the views from the inflated tree and passes them up
 * positionally. This class stores them and forwards the binding component, root view and
 * observable-field count to ViewDataBinding. contentView and registerImage are stored here too,
 * but the subclass later sets their visibility.
 */
package tv.cybenex.video.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LoginBaseBinding extends ViewDataBinding {
  public final android.widget.EditText accountEdit;
  public final android.widget.TextView accountText;
  public final androidx.constraintlayout.widget.Guideline centerGuideline;
  public final android.view.View contentView;
  public final android.widget.TextView hintText;
  public final android.widget.ImageButton leftButton;
  public final androidx.constraintlayout.widget.Guideline leftGuideline;
  public final android.widget.TextView leftText;
  public final android.widget.EditText passwordEdit;
  public final android.widget.TextView passwordText;
  public final android.widget.ImageView registerImage;
  public final android.widget.ImageButton rightButton;
  public final androidx.constraintlayout.widget.Guideline rightGuideline;
  public final android.widget.TextView rightText;
  public final android.widget.ImageButton targetButton;
  public final android.widget.TextView title1Text;
  public final android.widget.ImageView titleImage;
  public final android.view.View topView;

  /**
   * Arguments are matched only by position. Two EditTexts, five TextViews, three ImageButtons and
   * three Guidelines share types, so an accidental swap compiles and stores the wrong view. Change
   * this order only together with the subclass's call.
   */
  protected LoginBaseBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , android.widget.EditText accountEdit
    , android.widget.TextView accountText
    , androidx.constraintlayout.widget.Guideline centerGuideline
    , android.view.View contentView
    , android.widget.TextView hintText
    , android.widget.ImageButton leftButton
    , androidx.constraintlayout.widget.Guideline leftGuideline
    , android.widget.TextView leftText
    , android.widget.EditText passwordEdit
    , android.widget.TextView passwordText
    , android.widget.ImageView registerImage
    , android.widget.ImageButton rightButton
    , androidx.constraintlayout.widget.Guideline rightGuideline
    , android.widget.TextView rightText
    , android.widget.ImageButton targetButton
    , android.widget.TextView title1Text
    , android.widget.ImageView titleImage
    , android.view.View topView
  ) {
    // The superclass has to exist before the fields are assigned. The count tells it how many
    // observable fields to watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEdit = accountEdit;
    this.accountText = accountText;
    this.centerGuideline = centerGuideline;
    this.contentView = contentView;
    this.hintText = hintText;
    this.leftButton = leftButton;
    this.leftGuideline = leftGuideline;
    this.leftText = leftText;
    this.passwordEdit = passwordEdit;
    this.passwordText = passwordText;
    this.registerImage = registerImage;
    this.rightButton = rightButton;
    this.rightGuideline = rightGuideline;
    this.rightText = rightText;
    this.targetButton = targetButton;
    this.title1Text = title1Text;
    this.titleImage = titleImage;
    this.topView = topView;
  }
}

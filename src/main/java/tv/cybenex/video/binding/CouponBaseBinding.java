/*
 * Gives callers direct references to a coupon screen's views. These include two EditText inputs,
 * three ImageButtons with their TextView labels, several images, and plain Views used as regions.
 * A subclass gathers the views into an array and passes them up in a fixed order. This class
 * stores them and forwards the binding component, root view and observable-field count to
 * ViewDataBinding. The root layout is not kept here, so a subclass that needs it holds its own
 * reference.
 */
package tv.cybenex.video.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CouponBaseBinding extends ViewDataBinding {
  public final android.widget.ImageView backImage;
  public final android.widget.TextView backText;
  public final android.view.View centerView;
  public final android.widget.ImageView codeImage;
  public final android.view.View contentView;
  public final android.widget.EditText couponEdit;
  public final android.widget.TextView couponText;
  public final android.widget.ImageButton enableButton;
  public final android.widget.TextView enableText;
  public final androidx.constraintlayout.widget.Guideline guideline;
  public final android.widget.EditText passcodeEdit;
  public final android.widget.ImageButton refreshImage;
  public final android.widget.TextView refreshText;
  public final android.widget.ImageView titleImage;
  public final android.widget.TextView titleText;
  public final android.view.View titleView;
  public final android.widget.ImageButton watchNowButton;
  public final android.widget.TextView watchNowText;

  /**
   * Every parameter is positional. Two EditTexts, three ImageButtons and several TextViews share
   * types, so a reordered argument compiles but stores the wrong view. Keep this order in step
   * with the subclass call.
   */
  protected CouponBaseBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , android.widget.ImageView backImage
    , android.widget.TextView backText
    , android.view.View centerView
    , android.widget.ImageView codeImage
    , android.view.View contentView
    , android.widget.EditText couponEdit
    , android.widget.TextView couponText
    , android.widget.ImageButton enableButton
    , android.widget.TextView enableText
    , androidx.constraintlayout.widget.Guideline guideline
    , android.widget.EditText passcodeEdit
    , android.widget.ImageButton refreshImage
    , android.widget.TextView refreshText
    , android.widget.ImageView titleImage
    , android.widget.TextView titleText
    , android.view.View titleView
    , android.widget.ImageButton watchNowButton
    , android.widget.TextView watchNowText
  ) {
    // The superclass must be built before any field is assigned. The count sizes its tracking of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.backText = backText;
    this.centerView = centerView;
    this.codeImage = codeImage;
    this.contentView = contentView;
    this.couponEdit = couponEdit;
    this.couponText = couponText;
    this.enableButton = enableButton;
    this.enableText = enableText;
    this.guideline = guideline;
    this.passcodeEdit = passcodeEdit;
    this.refreshImage = refreshImage;
    this.refreshText = refreshText;
    this.titleImage = titleImage;
    this.titleText = titleText;
    this.titleView = titleView;
    this.watchNowButton = watchNowButton;
    this.watchNowText = watchNowText;
  }
}

/*
 * Exposes the nine views of the member coupon cell layout as final fields and inflates that layout
 * through DataBindingUtil. MemberCouponBindingImpl builds the view array and hands each view to
 * the protected constructor. Code using the binding reads the coupon and validation EditTexts, the
 * code image and the buttons from these fields. The inflate methods take a parent and an attach
 * flag, so the caller decides whether the view joins the container at once.
 */
package tv.cybenex.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * 會員序號 binding
 */
public abstract class MemberCouponBinding extends ViewDataBinding {
  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final EditText couponEdit;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageButton refreshImage;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText validateEdit;

  /**
   * Arguments arrive in a fixed order by type and field, not by the index of the mapped array, so
   * a subclass must cast each array slot to the matching parameter here.
   */
  protected MemberCouponBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView codeImage, EditText couponEdit, TextView hintText, Guideline leftGuideline,
      ImageButton refreshImage, ImageButton sendButton, TextView sendText, TextView title,
      EditText validateEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeImage = codeImage;
    this.couponEdit = couponEdit;
    this.hintText = hintText;
    this.leftGuideline = leftGuideline;
    this.refreshImage = refreshImage;
    this.sendButton = sendButton;
    this.sendText = sendText;
    this.title = title;
    this.validateEdit = validateEdit;
  }

  @NonNull
  public static MemberCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component; when root is null,
    // attachToRoot has no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the inflated view is added to root immediately, and adding it to a
    // parent again later would throw because it already has one.
    return DataBindingUtil.inflate(inflater, R.layout.cell_member_coupon, root, attachToRoot, component);
  }
}

/*
 * Gives typed access to the three views of the member info cell, a title, an info line and a QR
 * code image, and inflates that layout through DataBindingUtil. MemberInfoBindingImpl supplies the
 * views from its mapped array. Callers fill these views directly through the fields.
 */
package tv.cybenex.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

/**
 * 會員資訊 binding
 */
public abstract class MemberInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final TextView titleText;

  /**
   * Only stores the views; the order is info, QR code, title, which the subclass takes from slots
   * 3, 2 and 1.
   */
  protected MemberInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView infoText, ImageView qrcodeImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoText = infoText;
    this.qrcodeImage = qrcodeImage;
    this.titleText = titleText;
  }

  @NonNull
  public static MemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates cell_member_info into root when attachToRoot is true; otherwise root, if given,
    // only supplies layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.cell_member_info, root, attachToRoot, component);
  }
}

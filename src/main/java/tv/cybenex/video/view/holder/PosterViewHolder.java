/*
 * Binds the coupon entry block. It loads a captcha image into the code view and wires the caller's
 * listeners. Both edit fields get the focus listener only, while the refresh image and send button
 * get both the focus and click listeners. getBinding exposes the binding so callers can read the
 * entered values.
 */
package tv.cybenex.video.view.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import tv.cybenex.video.binding.MemberCouponBinding;
import tv.cybenex.video.utils.ApiUrls;
import tv.cybenex.video.utils.NetworkUtils;

public class PosterViewHolder extends RecyclerView.ViewHolder {
    MemberCouponBinding binding;
    public PosterViewHolder(MemberCouponBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
    public void bind(Context context, View.OnFocusChangeListener focusChangeListener, View.OnClickListener clickListener){
        final ImageLoader imageLoader = ImageLoader.getInstance();
        // A new image request is issued on every bind, with the captcha URL joined to the suffix
        // from NetworkUtils.
        imageLoader.displayImage(ApiUrls.captchaUrl() + NetworkUtils.urlSuffix(), binding.codeImage);

        binding.couponEdit.setOnFocusChangeListener(focusChangeListener);
        binding.validateEdit.setOnFocusChangeListener(focusChangeListener);
        binding.refreshImage.setOnFocusChangeListener(focusChangeListener);
        binding.refreshImage.setOnClickListener(clickListener);
        // The untagged slot of the send button holds its text view, so the focus listener can
        // restyle that label from the button.
        binding.sendButton.setTag(binding.sendText);
        binding.sendButton.setOnFocusChangeListener(focusChangeListener);
        binding.sendButton.setOnClickListener(clickListener);
        binding.executePendingBindings();
    }

    public MemberCouponBinding getBinding() {
        return binding;
    }
}

/*
 * Enlarges the price digits in four purchase texts and links each purchase button to its text and
 * to the single QR code image. The texts are read back from the views as they stand at bind time,
 * respanned and written again. Each button carries the caller's focus listener and no click
 * listener.
 */
package tv.cybenex.video.view.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.R;
import tv.cybenex.video.binding.WsapcNewPurchaseInfoBinding;

public class PriceViewHolder extends RecyclerView.ViewHolder {
    WsapcNewPurchaseInfoBinding binding;

    public PriceViewHolder(WsapcNewPurchaseInfoBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Context context, View.OnFocusChangeListener focusChangeListener) {
        // toString() drops existing spans, so repeated binds rebuild from plain text and never
        // stack enlargements.
        SpannableStringBuilder builder1 = new SpannableStringBuilder(binding.purchase1Text.getText().toString());
        SpannableStringBuilder builder2 = new SpannableStringBuilder(binding.purchase2Text.getText().toString());
        SpannableStringBuilder builder3 = new SpannableStringBuilder(binding.purchase3Text.getText().toString());
        SpannableStringBuilder builder4 = new SpannableStringBuilder(binding.purchase4Text.getText().toString());
        // Enlarge the price digits
        RelativeSizeSpan span = new RelativeSizeSpan((float) 1.3);
        // The range end is exclusive, so [2,4) enlarges characters 2 and 3, and [2,5) below
        // enlarges characters 2 to 4. A text shorter than the end index makes setSpan throw
        // IndexOutOfBoundsException.
        builder1.setSpan(span, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder2.setSpan(span, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder3.setSpan(span, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder4.setSpan(span, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.purchase1Text.setText(builder1);
        binding.purchase2Text.setText(builder2);
        binding.purchase3Text.setText(builder3);
        binding.purchase4Text.setText(builder4);
        // The untagged slot holds the button's own text view, while R.id.image holds the QR view.
        // All four buttons point to that same image.
        binding.purchase1Button.setTag(binding.purchase1Text);
        binding.purchase1Button.setTag(R.id.image, binding.qrcodeImage);
        binding.purchase2Button.setTag(binding.purchase2Text);
        binding.purchase2Button.setTag(R.id.image, binding.qrcodeImage);
        binding.purchase3Button.setTag(binding.purchase3Text);
        binding.purchase3Button.setTag(R.id.image, binding.qrcodeImage);
        binding.purchase4Button.setTag(binding.purchase4Text);
        binding.purchase4Button.setTag(R.id.image, binding.qrcodeImage);
        binding.purchase1Button.setOnFocusChangeListener(focusChangeListener);
        binding.purchase2Button.setOnFocusChangeListener(focusChangeListener);
        binding.purchase3Button.setOnFocusChangeListener(focusChangeListener);
        binding.purchase4Button.setOnFocusChangeListener(focusChangeListener);
        binding.executePendingBindings();
    }
}

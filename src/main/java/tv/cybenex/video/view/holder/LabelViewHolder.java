/*
 * Binds one text item. It sets the text on the binding, tags the item view with the text and
 * position, and attaches the caller's focus and click listeners.
 */
package tv.cybenex.video.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.R;
import tv.cybenex.video.binding.MemberItemBinding;

public class LabelViewHolder extends RecyclerView.ViewHolder {
    MemberItemBinding binding;

    public LabelViewHolder(MemberItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(View.OnFocusChangeListener focusChangeListener, View.OnClickListener onClickListener, String text) {
        binding.setText(text);
        // The text goes under R.id.data, not the untagged slot, so listeners must read it back
        // with that key.
        binding.itemText.setTag(R.id.data, text);
        binding.itemText.setTag(R.id.position, getAdapterPosition());
        binding.itemText.setOnFocusChangeListener(focusChangeListener);
        binding.itemText.setOnClickListener(onClickListener);
        binding.executePendingBindings();
    }
}

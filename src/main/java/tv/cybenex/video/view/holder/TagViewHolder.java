/*
 * Binds one tag item. It sets the text, tags the item view with the text and its position, and
 * attaches the caller's click and focus listeners.
 */
package tv.cybenex.video.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.R;
import tv.cybenex.video.binding.MemberItemBinding;

public class TagViewHolder extends RecyclerView.ViewHolder {
    MemberItemBinding binding;

    public TagViewHolder(MemberItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(String text, View.OnFocusChangeListener focusChangeListener, View.OnClickListener clickListener) {
        binding.setText(text);
        // The text goes in the untagged slot, read back with getTag(), unlike LabelViewHolder,
        // which stores it under R.id.data.
        binding.itemText.setTag(text);
        binding.itemText.setTag(R.id.position, getAdapterPosition());
        binding.itemText.setOnClickListener(clickListener);
        binding.itemText.setOnFocusChangeListener(focusChangeListener);
        binding.executePendingBindings();
    }
}

/*
 * Holds a member-info binding, and on bind only flushes its pending data-binding updates, setting
 * no values, tags or listeners.
 */
package tv.cybenex.video.view.holder;

import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.binding.MemberInfoBinding;

public class TextViewHolder extends RecyclerView.ViewHolder {
    MemberInfoBinding binding;

    public TextViewHolder(MemberInfoBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(String text) {
        binding.executePendingBindings();
    }
}

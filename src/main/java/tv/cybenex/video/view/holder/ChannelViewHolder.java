/*
 * Binds one channel row: it sets the channel data on the binding and makes the name text the
 * interactive view. The name text carries the caller's focus and click listeners and tags holding
 * its position and data.
 */
package tv.cybenex.video.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.R;
import tv.cybenex.video.binding.CellChannelListItemBinding;
import tv.cybenex.video.model.data.ChannelData;

public class ChannelViewHolder extends RecyclerView.ViewHolder {
    CellChannelListItemBinding binding;

    public ChannelViewHolder(CellChannelListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(ChannelData channelData, View.OnFocusChangeListener focusChangeListener, View.OnClickListener clickListener){
        binding.setChannelData(channelData);
        // Tags on nameText let the shared listeners recover the row position and its ChannelData
        // from the View argument alone.
        binding.nameText.setTag(R.id.position, getAdapterPosition());
        binding.nameText.setTag(R.id.data, channelData);
        binding.nameText.setOnFocusChangeListener(focusChangeListener);
        binding.nameText.setOnClickListener(clickListener);
        binding.executePendingBindings();
    }
}

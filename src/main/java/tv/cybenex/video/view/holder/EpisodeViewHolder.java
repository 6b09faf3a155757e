/*
 * Binds one episode row. It writes the episode label, shrinks its first and last characters with
 * size spans, and colours it by type and by the free-episode count. The label view carries tags
 * holding the position and data, and receives the caller's click and focus listeners. A failure
 * while building spans is logged and the plain label is kept.
 */
package tv.cybenex.video.view.holder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.R;
import tv.cybenex.video.binding.CellEpisodeListItemBinding;
import tv.cybenex.video.model.data.ApiConfig;
import tv.cybenex.video.model.data.EpisodeDetailData;
import tv.cybenex.video.utils.AppLog;

public class EpisodeViewHolder extends RecyclerView.ViewHolder {
    CellEpisodeListItemBinding binding;
    /**
     * Kept only to reach Resources when colouring the label.
     */
    ViewGroup parent;

    public EpisodeViewHolder(CellEpisodeListItemBinding binding, ViewGroup parent) {
        super(binding.getRoot());
        this.binding = binding;
        this.parent = parent;
    }

    public void bind(EpisodeDetailData episodeData, Integer type, View.OnFocusChangeListener focusChangeListener, View.OnClickListener clickListener) {
        binding.setEpisodeDetail(episodeData);

        // For episode 12 the text is "第 12 集", so index 0 and the last index hold the two fixed
        // characters and the number sits between them.
        binding.episodeText.setText("第 " + episodeData.getEpisode() + " 集");
        binding.episodeText.setTag(R.id.position, getAdapterPosition());
        binding.episodeText.setTag(R.id.data, episodeData);

        // Shrink the first and last characters around the episode number
        try {
            // Built from getText().toString(), which drops any spans, so each rebind starts from
            // plain text and the spans never stack.
            SpannableStringBuilder builder = new SpannableStringBuilder(binding.episodeText.getText().toString());
            builder.setSpan(new RelativeSizeSpan((float) 0.67), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan((float) 0.67), binding.episodeText.getText().length()-1, binding.episodeText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.episodeText.setText(builder);
        }catch(Exception exception) {
            // The exception is logged and the unspanned text set above stays in place.
            AppLog.INSTANCE.getLogger().log("devuser", "builder exce:"+exception.getMessage());
        }

        AppLog.INSTANCE.getLogger().log("devuser", "episode pos:" + getAdapterPosition());
        // Type 1 dims every episode. Type 0 keeps rows bright while getAdapterPosition() is below the free count.
        // Any other type leaves all rows bright.
        if (type == 1) {
            binding.episodeText.setTextColor(parent.getResources().getColor(R.color.white_20));
        } else if(type==0) {
            // The free count is read from the ApiConfig singleton on every bind, so a change to it
            // shows on the next rebind.
            int free_count = ApiConfig.Companion.getInstance().getVod_free_episode();
            // With a free count of 3, rows where getAdapterPosition() is 0, 1 or 2 stay bright.
            if(getAdapterPosition() < free_count) {
                binding.episodeText.setTextColor(parent.getResources().getColor(R.color.white_80));
            }else{
                binding.episodeText.setTextColor(parent.getResources().getColor(R.color.white_20));
            }
        }  else {
            binding.episodeText.setTextColor(parent.getResources().getColor(R.color.white_80));
        }
        binding.episodeText.setOnClickListener(clickListener);
        binding.episodeText.setOnFocusChangeListener(focusChangeListener);
        binding.executePendingBindings();
    }
}

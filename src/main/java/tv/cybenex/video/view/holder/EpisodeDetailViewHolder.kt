/*
 * Leanback view holder that fills an episode detail row. It sets the data on the binding, writes
 * the two summary texts itself, then flushes the binding.
 */
package tv.cybenex.video.view.holder

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tv.cybenex.video.binding.EpisodeDetailBinding
import tv.cybenex.video.model.data.EpisodeDetailData

class EpisodeDetailViewHolder(private var binding: EpisodeDetailBinding, private val parent: ViewGroup) :
    Presenter.ViewHolder(
        binding.root
    ) {
    fun bind(data: EpisodeDetailData) {
        binding.setEpisodeData(data)
        // isFinal and haveWatchRecord must be non-null, or `!!` throws a NullPointerException.
        if (data.isFinal!!) {
            // For example, year 2020 and totalEpisode 24 give "2020\t|\t共24集\t" for a finished
            // series, and the 更新至 form while episodes are still coming.
            binding.episodeText.text = "${data.year}\t|\t共${data.totalEpisode}集\t"
        } else {
            binding.episodeText.text = "${data.year}\t|\t更新至${data.totalEpisode}集\t"
        }
        // Without a watch record, clientEpisodeText is cleared.
        if (data.haveWatchRecord!!) {
            binding.clientEpisodeText.text = "|\t觀看至第${data.episode}集"
        } else {
            binding.clientEpisodeText.text = ""
        }
        // Applies the pending binding now instead of on the next frame.
        binding.executePendingBindings()
    }
}

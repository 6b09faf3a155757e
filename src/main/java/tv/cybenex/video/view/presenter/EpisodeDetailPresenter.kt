/*
 * Leanback presenter that inflates an episode-detail binding into an EpisodeDetailViewHolder and
 * passes each item, cast to EpisodeDetailData, to the holder's bind method; unbinding does
 * nothing.
 */
package tv.cybenex.video.view.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tv.cybenex.video.binding.EpisodeDetailBinding
import tv.cybenex.video.model.data.EpisodeDetailData
import tv.cybenex.video.view.holder.EpisodeDetailViewHolder

class EpisodeDetailPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        // parent is force-unwrapped, so a null parent throws here; the view is inflated
        // unattached.
        val binding = EpisodeDetailBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)
        return EpisodeDetailViewHolder(binding, parent)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        (viewHolder as EpisodeDetailViewHolder).bind(item as EpisodeDetailData)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }
}

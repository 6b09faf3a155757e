/*
 * Shows BitrateData items in a horizontal RecyclerView and passes clicks to an ItemClickCallback.
 * The constructor attaches a horizontal LinearLayoutManager and this adapter to the given
 * RecyclerView, so creating the adapter is enough to wire up the list. Each BitrateViewHolder is
 * bound with this adapter as its View.OnClickListener, and onClick hands the clicked view straight
 * to OnItemClick.
 */
package tv.cybenex.video.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.cybenex.player.BitrateData
import tv.cybenex.video.basic.ObjectListAdapter
import tv.cybenex.video.binding.BitrateItemBinding
import tv.cybenex.video.view.focus.ItemClickCallback
import tv.cybenex.video.view.holder.BitrateViewHolder

class BitrateListAdapter(context: Context, v: RecyclerView, clickCallBack: ItemClickCallback) : ObjectListAdapter(context, v), View.OnClickListener {

    private val context: Context
    private val layoutManager: LinearLayoutManager
    private val clickListener: ItemClickCallback

    init {
        this.context = context
        // Horizontal and not reversed, so position 0 is at the start edge.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        clickListener = clickCallBack

        v.layoutManager = layoutManager
        v.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = BitrateItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return BitrateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BitrateViewHolder) {
            // The cast throws if the item at this position is not BitrateData.
            val item = getItem(position) as BitrateData
            holder.bind(context, item, this)
        }
    }

    override fun onClick(v: View) {
        clickListener.OnItemClick(v)
    }
}

/*
 * Shows ChannelData items in a vertical RecyclerView and passes both focus changes and clicks to
 * the owner's callbacks. The constructor attaches the layout manager and this adapter to the given
 * RecyclerView. Each ChannelViewHolder is bound with this adapter twice, once as click listener
 * and once as focus listener. onFocusChange and onClick only forward to ViewFocusCallback and
 * ItemClickCallback. getViewAt lets the owner find the row view at a position.
 */
package tv.cybenex.video.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.cybenex.video.basic.ObjectListAdapter
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.view.focus.ItemClickCallback
import tv.cybenex.video.view.focus.ViewFocusCallback

class ChannelListAdapter(context: Context, v: RecyclerView,
                         focusChangeCallBack: ViewFocusCallback,
                         clickCallBack: ItemClickCallback) : ObjectListAdapter(context, v), View.OnClickListener, View.OnFocusChangeListener {

    private val focusChangeListener: ViewFocusCallback
    private val clickListener: ItemClickCallback
    private val layoutManager: LinearLayoutManager

    init {
        focusChangeListener = focusChangeCallBack
        clickListener = clickCallBack

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        v.layoutManager = layoutManager
        v.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = tv.cybenex.video.binding.CellChannelListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return tv.cybenex.video.view.holder.ChannelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is tv.cybenex.video.view.holder.ChannelViewHolder) {
            // The cast throws if the list holds anything other than ChannelData at this position.
            val item = getItem(position) as ChannelData
            holder.bind(item, this, this)
        }
    }

    /**
     * Returns null when the row at this position is not currently laid out, for example when it is
     * scrolled out of view.
     */
    fun getViewAt(position: Int): View? {
        return layoutManager.findViewByPosition(position)
    }

    /**
     * The view may be null and is passed on unchanged.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        focusChangeListener.onFocusChanged(view, hasFocus)
    }

    override fun onClick(v: View) {
        clickListener.OnItemClick(v)
    }
}

/*
 * Abstract ListAdapter base for items of any type; it holds a Context and a RecyclerView, and
 * subclasses supply the view holders.
 */
package tv.cybenex.video.basic

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class ObjectListAdapter(
        private val context: Context,
        private val recyclerView: RecyclerView
) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Both checks use equals, so an edited item is diffed as a removal plus an insertion
         * rather than as a change.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }
    }

}

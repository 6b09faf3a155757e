/*
 * Shows String items as CategoryViewHolder rows in a vertical RecyclerView and passes focus
 * changes to a ViewFocusCallback. The constructor attaches the layout manager and this adapter to
 * the given RecyclerView. Each row is bound with this adapter as its focus listener. There is no
 * click handling here.
 */
package tv.cybenex.video.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.cybenex.video.basic.ObjectListAdapter
import tv.cybenex.video.binding.MenuItemBinding
import tv.cybenex.video.view.focus.ViewFocusCallback
import tv.cybenex.video.view.holder.CategoryViewHolder

class TextListAdapter(context: Context, v: RecyclerView, listener: ViewFocusCallback) : ObjectListAdapter(context, v), View.OnFocusChangeListener {

    private val context: Context
    private val focusChangeListener: ViewFocusCallback
    /**
     * Nullable, although init always sets it, so getViewAt checks it before use.
     */
    private var layoutManager: LinearLayoutManager? = null

    init {
        this.context = context
        focusChangeListener = listener

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        v.layoutManager = layoutManager
        v.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            // The cast throws if the item at this position is not a String.
            holder.bind(context, this, getItem(position) as String)
        }
    }

    fun getViewAt(position: Int): View? {
        // Null either when no layout manager is set or when the row is not currently laid out.
        return if (layoutManager != null) layoutManager!!.findViewByPosition(position) else null
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        focusChangeListener.onFocusChanged(view, hasFocus)
    }
}

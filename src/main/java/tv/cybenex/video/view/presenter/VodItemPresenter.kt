/*
 * Presents video items in a Leanback row and gives every bind a rounded loading placeholder built
 * from a drawable resource. Binding checks the item's runtime type and calls one of three
 * VodViewHolder bind methods; items of any other type are left unbound.
 */
package tv.cybenex.video.view.presenter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.leanback.widget.Presenter
import tv.cybenex.video.R
import tv.cybenex.video.binding.VodItemBinding
import tv.cybenex.video.model.data.VodClientVar
import tv.cybenex.video.model.data.VodData
import tv.cybenex.video.model.data.VodSearchResultData
import tv.cybenex.video.view.holder.VodViewHolder

class VodItemPresenter : Presenter() {

    /**
     * Rebuilt and replaced on every onCreateViewHolder, so all holders bound afterwards share the
     * most recent instance.
     */
    private var placeholderDrawable: RoundedBitmapDrawable? = null

    override fun onCreateViewHolder(group: ViewGroup?): ViewHolder {
        // group is force-unwrapped, so a null parent throws here.
        val placeholderBitmap = BitmapFactory.decodeResource(group!!.resources, R.drawable.loading)
        placeholderDrawable = RoundedBitmapDrawableFactory.create(group.resources, placeholderBitmap)
        // The corner radius is set in pixels before the drawable reaches any holder.
        placeholderDrawable!!.cornerRadius = 5f
        val binding = VodItemBinding.inflate(LayoutInflater.from(group.context), group, false)
        return VodViewHolder(binding, group)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        if (item is VodData) {
            (viewHolder as VodViewHolder).bindVodData(item, placeholderDrawable)
        } else if (item is VodClientVar) {
            (viewHolder as VodViewHolder).bindVodClientVar(item, placeholderDrawable)
        } else if (item is VodSearchResultData) {
            (viewHolder as VodViewHolder).bindVodSearchResult(item, placeholderDrawable)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }
}

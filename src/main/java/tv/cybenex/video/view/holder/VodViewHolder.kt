/*
 * Fills one leanback card from any of three VOD models, with one bind method per model. Each
 * method writes the title and episode text and starts a Glide load of that model's image with a
 * 300-pixel override, RGB_565 decoding and rounded corners. It then resets the card to the fixed
 * dimen size and flushes the binding. Only bindVodData can turn the card into an imageless "more"
 * tile.
 */
package tv.cybenex.video.view.holder

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import tv.cybenex.video.R
import tv.cybenex.video.binding.VodItemBinding
import tv.cybenex.video.model.data.VodClientVar
import tv.cybenex.video.model.data.VodData
import tv.cybenex.video.model.data.VodSearchResultData

class VodViewHolder(private var binding: VodItemBinding, private val parent: ViewGroup) :
    Presenter.ViewHolder(
        binding.root
    ) {
    fun bindVodData(data: VodData, placeHolder: Drawable?) {
        binding.vodView.title_text_view.text = data.fsTitle
        // The !! throws if fbIsFinal is null. Finished series show a total ("共N集", N episodes),
        // and ongoing ones show the latest episode ("更新至N集", updated to N).
        if (data.fbIsFinal!!) {
            binding.vodView.episode_text_view.text = "共${data.fnEpisode}集"
        } else {
            binding.vodView.episode_text_view.text = "更新至${data.fnEpisode}集"
        }
        val layoutParams = binding.vodView.layoutParams
        val resources = parent.resources
        val density = resources.displayMetrics.density
        val width = resources.getDimensionPixelSize(R.dimen.vod_card_width)
        val height = resources.getDimensionPixelSize(R.dimen.vod_card_height)
        // Glide decodes to a 300 by 300 target instead of the view size, and placeHolder serves as
        // the error image.
        val requestOptions = RequestOptions.overrideOf(300).error(placeHolder)

        // An empty or null fsVodNo marks the "more" tile. Clearing first cancels any load still
        // pending on this recycled view, so an old poster cannot land after the transparent fill.
        if (TextUtils.isEmpty(data.fsVodNo)) {
            binding.vodView.setMore(true)
            Glide.with(parent.context).clear(binding.vodView.img_view)
            binding.vodView.img_view.setImageResource(R.color.transparent)
        } else {
            // This is reset every time, because a recycled card may have been a "more" tile
            // before.
            binding.vodView.setMore(false)
            // Rounds all four corners with a radius of 6 and a margin of 1 after decoding.
            Glide.with(parent.context)
                .asBitmap().load(data.fsFrame).apply(requestOptions)
                .format(DecodeFormat.PREFER_RGB_565)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(6, 1, RoundedCornersTransformation.CornerType.ALL)))
                .into(binding.vodView.img_view)
        }

        // The size comes from dimens, not from the image, so every card matches in size.
        layoutParams.height = height
        layoutParams.width = width
        binding.vodView.layoutParams = layoutParams
        binding.executePendingBindings()
    }

    fun bindVodClientVar(data: VodClientVar, placeHolder: Drawable?) {
        binding.vodView.title_text_view.text = data.fsTitle
        // Shows a single episode number ("第N集", episode N) rather than a series count.
        binding.vodView.episode_text_view.text = "第" + data.fnEpisode + "集"
        val layoutParams = binding.vodView.layoutParams
        val resources = parent.resources
        val density = resources.displayMetrics.density
        val width = resources.getDimensionPixelSize(R.dimen.vod_card_width)
        val height = resources.getDimensionPixelSize(R.dimen.vod_card_height)
        val requestOptions = RequestOptions.overrideOf(300).error(placeHolder)

        // There is no "more" case here; the flag is always cleared.
        binding.vodView.setMore(false)
        Glide.with(parent.context)
            .asBitmap().load(data.fsHeadFrame).apply(requestOptions)
            .format(DecodeFormat.PREFER_RGB_565)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(6, 1, RoundedCornersTransformation.CornerType.ALL)))
            .into(binding.vodView.img_view)

        layoutParams.height = height
        layoutParams.width = width
        binding.vodView.layoutParams = layoutParams
        binding.executePendingBindings()
    }

    /**
     * Works like bindVodData but loads fsImage and has no "more" tile; fbIsFinal again must not be
     * null.
     */
    fun bindVodSearchResult(data: VodSearchResultData, placeHolder: Drawable?) {
        binding.vodView.title_text_view.text = data.fsTitle
        if (data.fbIsFinal!!) {
            binding.vodView.episode_text_view.text = "共${data.fnEpisode}集"
        } else {
            binding.vodView.episode_text_view.text = "更新至${data.fnEpisode}集"
        }
        val layoutParams = binding.vodView.layoutParams
        val resources = parent.resources
        val density = resources.displayMetrics.density
        val width = resources.getDimensionPixelSize(R.dimen.vod_card_width)
        val height = resources.getDimensionPixelSize(R.dimen.vod_card_height)
        val requestOptions = RequestOptions.overrideOf(300).error(placeHolder)

        binding.vodView.setMore(false)
        Glide.with(parent.context)
            .asBitmap().load(data.fsImage).apply(requestOptions)
            .format(DecodeFormat.PREFER_RGB_565)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(6, 1, RoundedCornersTransformation.CornerType.ALL)))
            .into(binding.vodView.img_view)

        layoutParams.height = height
        layoutParams.width = width
        binding.vodView.layoutParams = layoutParams
        binding.executePendingBindings()
    }
}

/*
 * Renders one bitrate choice in a RecyclerView as a square text cell sized from the screen width.
 * The init block sizes each holder once. bind runs on every reuse: it picks colors from the item's
 * clickable and selected flags, links focus to an instant 1.1x zoom, and tags the view with its
 * data and position so the shared click listener can tell which item was pressed.
 */
package tv.cybenex.video.view.holder

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import tv.cybenex.player.BitrateData
import tv.cybenex.video.R
import tv.cybenex.video.binding.BitrateItemBinding

class BitrateViewHolder(private val binding: BitrateItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(mContext: Context, data: BitrateData, clickListener: View.OnClickListener) {
        // A non-clickable item is always gray, whatever its selected flag; only clickable items
        // split into selected and default styles.
        if(!data.isClickable) {
            binding.bitrateText.setTextColor(mContext.resources.getColor(R.color.color_BFBFBF))
            binding.bitrateText.setBackgroundResource(R.drawable.bitrate_gray_background)
        }
        else {
            if(data.isSelected) {
                binding.bitrateText.setTextColor(mContext.resources.getColor(R.color.white))
                binding.bitrateText.background = mContext.resources.getDrawable(R.drawable.bitrate_select_background)
            }
            else {
                binding.bitrateText.setTextColor(mContext.resources.getColor(R.color.background_red))
                binding.bitrateText.setBackgroundResource(R.drawable.bitrate_default_background)
            }
        }
        // This is set again on every bind and replaces the listener left by the item this recycled
        // view showed before.
        binding.bitrateText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) scaleUp(v) else scaleDown(v)
        }

        binding.setPlayer(data)

        // The shared click listener has no other link to the item, so the data and the bind-time
        // position travel as view tags.
        binding.bitrateText.setTag(R.id.data, data)
        binding.bitrateText.setTag(R.id.position, adapterPosition)
        binding.bitrateText.setOnClickListener(clickListener)

        // Applies the binding at once rather than on the next frame, so a recycled cell does not
        // briefly show its previous item.
        binding.executePendingBindings()
    }

    init {
        // Item size is derived from the screen width
        val resources = itemView.resources
        val displayMetrics = resources.displayMetrics
        val width = displayMetrics.widthPixels
        // For example, a 1920-pixel-wide screen gives a height of 161.28, so the root becomes 177
        // by 193 with a 15-pixel right margin, and the text is a 161-pixel square.
        val height = width * 0.084

        var layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        // The root is 1.1 side-lengths wide, exactly the square's width after the 1.1x focus zoom,
        // and taller than that.
        layoutParams.width = (height * 1.1).toInt()
        layoutParams.height = (height * 1.2).toInt()
        val margin = (width * 0.008).toInt()
        layoutParams.setMargins(0, 0, margin, 0)
        binding.rootLayout.layoutParams = layoutParams

        binding.bitrateText.layoutParams.height = height.toInt()
        binding.bitrateText.layoutParams.width = height.toInt()
    }

    /**
     * A duration of zero makes the zoom jump straight to 1.1x, and a null view is ignored. Below
     * Lollipop, the parent is also asked to lay out and redraw.
     */
    private fun scaleUp(view: View?) {
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val scaleXUp : ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX",1f, 1.1f);
                val scaleYUp : ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY",1f, 1.1f);
                val animatorSet = AnimatorSet()
                animatorSet.play(scaleXUp).with(scaleYUp)
                animatorSet.duration = 0
                animatorSet.start()
            } else {
                val scaleXUp : ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX",1f, 1.1f);
                val scaleYUp : ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY",1f, 1.1f);
                val animatorSet = AnimatorSet()
                animatorSet.play(scaleXUp).with(scaleYUp)
                animatorSet.duration = 0
                animatorSet.start()
                // Throws if the view has no parent or if the parent is not a ViewGroup.
                val parent = view.parent as ViewGroup
                parent.requestLayout()
                parent.invalidate()
            }
        }
    }

    /**
     * Mirrors scaleUp, returning from 1.1x to 1x at once.
     */
    private fun scaleDown(view: View?) {
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val scaleXDown : ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX",1.1f, 1f);
                val scaleYDown : ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY",1.1f, 1f);
                val animatorSet = AnimatorSet()
                animatorSet.duration = 0
                animatorSet.play(scaleXDown).with(scaleYDown)
                animatorSet.start()
            } else {
                val scaleXDown : ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX",1.1f, 1f);
                val scaleYDown : ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY",1.1f, 1f);
                val animatorSet = AnimatorSet()
                animatorSet.duration = 0
                animatorSet.play(scaleXDown).with(scaleYDown)
                animatorSet.start()
                val parent = view.parent as ViewGroup
                parent.requestLayout()
                parent.invalidate()
            }
        }
    }
}

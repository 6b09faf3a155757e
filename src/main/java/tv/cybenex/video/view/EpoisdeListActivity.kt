/*
 * Full-screen picker that shows a serialized episode list in a RecyclerView and sends the chosen
 * index back to the caller. onCreate inflates the layout and postpones the enter transition.
 * loadEpisodes then reads the list, the starting index and vodBlock from the intent, builds the
 * adapter, focuses the starting item and resumes the transition. Releasing left or right jumps
 * focus by ten items, clamped to the ends of the list, starting from focusedPosition, which
 * onFocusChanged keeps up to date. A click puts the item's position into a result Intent and
 * leaves through onBackPressed.
 */
package tv.cybenex.video.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseFullScreenActivity
import tv.cybenex.video.binding.RecyclerBinding
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.EpisodeDetailData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.view.adapter.EpisodeAdapter
import tv.cybenex.video.view.focus.ItemClickCallback
import tv.cybenex.video.view.focus.ViewFocusCallback

class EpoisdeListActivity: BaseFullScreenActivity(), ViewFocusCallback, ItemClickCallback {

    /**
     * Intent extra keys shared with the caller. dataKey carries the serialized ArrayList,
     * episodeKey carries the starting index in and the chosen index back, and vodBlockKey carries
     * the flag that picks text colours.
     */
    companion object {
        val dataKey = "data"
        val episodeKey = "Episode"
        val vodBlockKey = "VodBlock"
        val resultCode = 2
    }

    lateinit var      binding: RecyclerBinding
    private var       episodes: ArrayList<EpisodeDetailData>? = null
    private var       adapter: EpisodeAdapter<EpisodeDetailData>? = null
    /**
     * Adapter position of the most recently focused TextView, set in onFocusChanged. The ten-item
     * jumps in onKeyUp are counted from it.
     */
    private var       focusedPosition: Int = 0
    /**
     * Stays -1 until it is read from the intent. The values 1 and 0 select dimmed colour schemes
     * in onFocusChanged, and any other value shows items at full or near-full brightness.
     */
    private var       vodBlock: Int = -1

    override fun OnItemClick(view: View?) {
        // The position comes from the clicked view's R.id.position tag, not from the adapter.
        val position = view!!.getTag(R.id.position) as Int
        AppLog.logger.verbose("etangel", "click~~:" + position)
        val i = Intent()
        i.putExtra(episodeKey, position)
        // The result is set before onBackPressed, so it is already in place when the activity
        // closes.
        setResult(resultCode, i)
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_number_list)
        binding.apply {
            // Makes the binding lifecycle-aware, so LiveData bound in the layout follows this
            // activity.
            lifecycleOwner = this@EpoisdeListActivity
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Holds the enter transition until the delayed block in loadEpisodes calls
            // startPostponedEnterTransition, so the screen appears with the start item already
            // focused.
            postponeEnterTransition()
        }

        loadEpisodes()
    }

    private fun loadEpisodes() {
        if (intent != null) {
            // If the extra is missing, the cast yields null and the rest of the method is skipped.
            episodes = intent.getSerializableExtra(dataKey) as ArrayList<EpisodeDetailData>?
            AppLog.logger.verbose("etangel", "numberlist:" + episodes?.size.toString())
            episodes?.let {
                // Without an episodeKey extra, the starting index defaults to the last item; for
                // example, 12 episodes gives index 11.
                val selectedIndex = intent.getIntExtra(episodeKey, it.size - 1)
                vodBlock = intent.getIntExtra(vodBlockKey, -1)

                adapter = EpisodeAdapter(this, binding!!.recyclerView, it, vodBlock, this, this)
                adapter?.let {
                    // Scrolling first makes the target item become a laid-out child, because
                    // findViewByPosition can only find items that have views.
                    binding!!.recyclerView.scrollToPosition(selectedIndex)
                    // The 100 ms delay gives the list time to lay out the item at selectedIndex before
                    // findViewByPosition is called.
                    binding!!.recyclerView.postDelayed({
                        // Here `it` is the adapter, because the inner let shadows the list, so
                        // findViewByPosition is called on the adapter.
                        it.findViewByPosition(selectedIndex).requestFocus()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startPostponedEnterTransition()
                        }
                    }, 100)
                }
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                episodes?.let {

                    var position: Int = 0
                    // Jumps back ten items, clamped at the start: focusedPosition 25 gives 15, and
                    // 7 gives 0.
                    if (focusedPosition - 10 >= 0) {
                        position = focusedPosition - 10
                    } else {
                        position = 0
                    }
                    adapter?.let {

                        // Uses the same scroll-then-wait-100-ms sequence as loadEpisodes, so the
                        // target view exists before it takes focus.
                        binding.recyclerView.scrollToPosition(position)
                        binding.recyclerView.postDelayed({
                            it.findViewByPosition(position).requestFocus()
                        }, 100)
                    }
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                episodes?.let {

                    var position: Int = 0
                    // Jumps forward ten items, clamped to the last index: with 30 items, 5 gives
                    // 15 and 25 gives 29.
                    if (focusedPosition + 10 < it.size) {
                        position = focusedPosition + 10
                    } else {
                        position = it.size - 1
                    }
                    adapter?.let {

                        binding.recyclerView.scrollToPosition(position)
                        binding.recyclerView.postDelayed({
                            it.findViewByPosition(position).requestFocus()
                        }, 100)
                    }
                }
            }
        }

        // Left and right are still passed to super after the jump, and every other key goes only
        // to super.
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Enlarges the view to 110% and raises translationZ from 0 to 1. With a zero duration the
     * change is applied at once rather than animated.
     */
    private fun animateFocusIn(view: View?) {
        view?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                val scaleX = ObjectAnimator.ofFloat(it, "scaleX", 1.0f, 1.1f)
                val scaleY = ObjectAnimator.ofFloat(it, "scaleY", 1.0f, 1.1f)
                val z: ObjectAnimator = ObjectAnimator.ofFloat(it, "translationZ", 0.0f, 1.0f)
                val animSet = AnimatorSet()
                animSet.play(scaleX).with(scaleY).with(z)
                animSet.setDuration(0)
                animSet.start()
            } else {
                val scaleX = ObjectAnimator.ofFloat(it, "scaleX", 1.0f, 1.1f)
                val scaleY = ObjectAnimator.ofFloat(it, "scaleY", 1.0f, 1.1f)
                val z : ObjectAnimator = ObjectAnimator.ofFloat(it, "translationZ", 0.0f, 1.0f)
                val animSet = AnimatorSet()
                animSet.play(scaleX).with(scaleY).with(z)
                animSet.setDuration(0)
                animSet.start()
                // Asks the parent to lay out and redraw so it repaints the enlarged child. The
                // cast requires the view's parent to be a ViewGroup.
                val parent = it.parent as ViewGroup
                parent.requestLayout()
                parent.invalidate()
            }
        }
    }

    /**
     * Reverses animateFocusIn, returning the scale to 100% and translationZ to 0, also instantly.
     */
    private fun animateFocusOut(view: View?) {
        view?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val scaleX = ObjectAnimator.ofFloat(it, "scaleX", 1.1f, 1.0f)
                val scaleY = ObjectAnimator.ofFloat(it, "scaleY", 1.1f, 1.0f)
                val z: ObjectAnimator = ObjectAnimator.ofFloat(it, "translationZ", 1.0f, 0.0f)
                val animSet = AnimatorSet()
                animSet.setDuration(0)
                animSet.play(scaleX).with(scaleY).with(z)
                animSet.start()
            } else {
                val scaleX = ObjectAnimator.ofFloat(it, "scaleX", 1.1f, 1.0f)
                val scaleY = ObjectAnimator.ofFloat(it, "scaleY", 1.1f, 1.0f)
                val z : ObjectAnimator = ObjectAnimator.ofFloat(it, "translationZ", 1.0f, 0.0f)
                val animSet = AnimatorSet()
                animSet.setDuration(0)
                animSet.play(scaleX).with(scaleY).with(z)
                animSet.start()
                val parent = it.parent as ViewGroup
                parent.requestLayout()
                parent.invalidate()
            }
        }
    }

    /**
     * Only TextView items react. Focus sets focusedPosition and the text colour, then enlarges the
     * item, and losing focus recolours and shrinks it. With vodBlock 1, every item is white_20.
     * With vodBlock 0 and vod_free_episode 3, focusing position 2 gives white and position 3 gives
     * white_20. With any other vodBlock value, a focused item is white and an unfocused one is
     * white_80.
     */
    override fun onFocusChanged(view: View, hasFocus: Boolean) {
        when (view) {
            is TextView -> {
                val data = view.getTag(R.id.data) as EpisodeDetailData
                // The number of free episodes comes from the ApiConfig singleton and is compared
                // with zero-based positions, so positions 0 to freeEpisode-1 count as free.
                val freeEpisode = ApiConfig.getInstance().vod_free_episode
                if (hasFocus == true) {
                    focusedPosition = view.getTag(R.id.position) as Int
                    if (vodBlock == 1) {
                        view.setTextColor(resources.getColor(R.color.white_20))
                    } else if (vodBlock == 0) {
                        if (focusedPosition < freeEpisode) {
                            view.setTextColor(resources.getColor(R.color.white))
                        } else {
                            view.setTextColor(resources.getColor(R.color.white_20))
                        }
                    } else {
                        view.setTextColor(resources.getColor(R.color.white))
                    }
                    animateFocusIn(view)
                } else {
                    if (vodBlock == 1) {
                        view.setTextColor(resources.getColor(R.color.white_20))
                    } else if (vodBlock == 0) {
                        if (focusedPosition < freeEpisode) {
                            view.setTextColor(resources.getColor(R.color.white_80))
                        } else {
                            view.setTextColor(resources.getColor(R.color.white_20))
                        }
                    } else {
                        view.setTextColor(resources.getColor(R.color.white_80))
                    }
                    animateFocusOut(view)
                }
            }
        }
    }
}

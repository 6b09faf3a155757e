package tv.cybenex.video.view

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.databinding.DataBindingUtil
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseFullScreenActivity
import tv.cybenex.video.binding.SimpleLayoutBase
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.view.ui.VodSearchFragment

class VodSearchActivity : BaseFullScreenActivity() {

    lateinit var binding: SimpleLayoutBase

    /**
     * Set in onCreate; every search and key callback relies on it.
     */
    private lateinit var mFragment: VodSearchFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<SimpleLayoutBase>(this, R.layout.activity_search)
        binding.setLifecycleOwner(this)

        // Non-null cast: the layout must hold a VodSearchFragment under search_fragment, or
        // creation fails here.
        mFragment = supportFragmentManager?.findFragmentById(
                R.id.search_fragment) as VodSearchFragment
    }

    /**
     * Opens a new search screen when results are shown, otherwise starts a search in the fragment.
     */
    override fun onSearchRequested(): Boolean {
        AppLog.logger.verbose("etangel", "onSearchRequested")

        if (mFragment.hasSearchResults()) {
            // Stacks a fresh search screen on top, so the current results stay reachable with
            // back.
            startActivity(Intent(this, VodSearchActivity::class.java))
        } else {
            mFragment.startRecognition()
        }
        return true

    }

    /**
     * On DPAD left without search results, moves focus back to the search field; the event is
     * always passed through.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (!mFragment.hasSearchResults()) {
                mFragment.focusOnSearch()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {

        private var shareLabel = "Share"

        fun getShareLabel(): String {
            return shareLabel
        }
    }
}

/*
 * Builds a Leanback browse screen whose headers come from the VOD menu in ApiConfig plus two fixed
 * entries, with each header's page built on demand by RowFragmentFactory. onCreate sets the browse
 * options, fills rowsAdapter with one PageRow per header, attaches the BackgroundManager and
 * registers the factory for PageRow. When a header is selected, the factory picks a fragment by
 * the header's name and passes the menu's category and typeCode, which travel in the header's
 * description and contentDescription. handleKey is driven by key events from outside; it wires the
 * header back button lazily and moves focus between that button and the header list.
 */
package tv.cybenex.video.view.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.PageRow
import androidx.leanback.widget.Row
import tv.cybenex.video.R
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.view.PlayerActivity
import tv.cybenex.video.view.VodSearchActivity

/**
 * Implements OnClickListener so the fragment itself can be handed to setOnSearchClickedListener by
 * the factory.
 */
class VodBrowseFragment : BrowseSupportFragment(), View.OnClickListener {
    private var headerBackButton: ImageView? = null

    override fun onClick(v: View?) {
        AppLog.logger.verbose("devuser", "setOnSearchClickedListener")
        val intent = Intent(activity, VodSearchActivity::class.java)
        // The clicked view becomes the shared element for the transition, under the label
        // VodSearchActivity supplies; activity!! throws if the fragment is detached.
        val options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity!!,
                Pair<View, String>(v, VodSearchActivity.getShareLabel()))
        startActivity(intent, options.toBundle())
    }

    /**
     * Inner class so it can set the outer fragment's title and search listener each time a page is
     * built.
     */
    inner class RowFragmentFactory(private val mBackgroundManager: BackgroundManager) :
        BrowseSupportFragment.FragmentFactory<Fragment>() {
        override fun createFragment(rowObj: Any): Fragment {
            AppLog.logger.verbose("devuser", "createFragment")
            // The factory is registered only for PageRow, so the object it receives is a Row.
            val row = rowObj as Row
            mBackgroundManager.setColor(resources.getColor(R.color.color_4A4A4A))
            val bundle = Bundle()

            AppLog.logger.verbose("devuser", "header~~~:" + row.headerItem.name)
            // The title is set before the branch, so all three kinds of page show their header
            // name.
            title = row.headerItem.name

            // Pages are chosen by comparing label text, so a menu item whose label equals one of
            // these two would open the same fragment; both fixed pages clear the search click
            // listener.
            if (TextUtils.equals(row.headerItem.name, "近期觀看")) {
                setOnSearchClickedListener(null)
                return VodRecordGridFragment()
            } else if (TextUtils.equals(row.headerItem.name, getString(R.string.function_setting))) {
                setOnSearchClickedListener(null)
                return VodSettingMainFragment()
            }
            val f = VodCategoryFragment()


            // Only category pages restore this fragment as the search click listener.
            setOnSearchClickedListener(this@VodBrowseFragment)
            // Kotlin's toString on a null description yields the text "null", so a menu item
            // without a category or typeCode passes that string on.
            bundle.putString(VodCategoryFragment.categoryKey, row.headerItem.description.toString())
            bundle.putString(VodCategoryFragment.typeCodeKey, row.headerItem.contentDescription.toString())
            f.arguments = bundle
            return f
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logger.verbose("devuser", "vodbrowse oncreate")

        // configureBrowse calls prepareEntranceTransition, which must come before setupRowsAdapter
        // calls startEntranceTransition.
        configureBrowse()
        setupRowsAdapter()
        backgroundManager = BackgroundManager.getInstance(activity)
        backgroundManager!!.attach(activity!!.window)

        // Without this registration BrowseSupportFragment has no fragment to show for a PageRow
        // header.
        mainFragmentRegistry.registerFragment(PageRow::class.java, RowFragmentFactory(backgroundManager!!))


    }

    private fun configureBrowse() {
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true
        brandColor = resources.getColor(R.color.background_red)
        prepareEntranceTransition()
    }

    private var rowsAdapter: ArrayObjectAdapter? = null
    private var backgroundManager: BackgroundManager? = null

    private fun setupRowsAdapter() {

        // A single adapter holds every header; each row is a PageRow whose content comes from the
        // factory, not from a list of items.
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter().apply {
            shadowEnabled = false
        })

        // Rows are added before the adapter is assigned, so the browse view gets the full list at
        // once.
        loadMenuRows()
        adapter = rowsAdapter

        startEntranceTransition()
    }

    private fun loadMenuRows() {
        // If vod_menu is null, only the two fixed rows appear; with three menu items there are
        // five headers, at positions 0 to 4.
        ApiConfig.getInstance().vod_menu?.let {
            for (i in 0 until it.count()) {
                AppLog.logger.verbose("devuser", "browse2:" + it[i].label)
                val headerItem = HeaderItem(it[i].label)
                headerItem.description = it[i].category
                headerItem.contentDescription = it[i].typeCode
                val row = PageRow(headerItem)

                rowsAdapter!!.add(row)
            }
        }
        // Fixed rows after the menu rows: recently watched and settings
        rowsAdapter!!.add(PageRow(HeaderItem("近期觀看")))
        // The settings row stays last, and handleKey relies on its index being size() - 1.
        rowsAdapter!!.add(PageRow(HeaderItem(getString(R.string.function_setting))))
    }

    /**
     * Returns true only when it consumes DPAD_UP on the focused back button; every other key
     * returns false, so the caller still handles it.
     */
    fun handleKey(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // The button is looked up only once the headers view exists; until then headerBackButton
        // stays null and the focus handling below is skipped.
        if (headerBackButton == null) {
            headersSupportFragment?.view?.let {
                headerBackButton =
                    headersSupportFragment.view?.findViewById<ImageView>(R.id.header_back_btn)
                // Clicking the button logs an event, starts PlayerActivity and finishes this
                // activity.
                headerBackButton!!.setOnClickListener {
                    GaTracker.getInstance().logEvent("vodpanel_close")
                    val intent = Intent(activity, PlayerActivity::class.java)
                    startActivity(intent)
                    activity!!.finish()
                }
            }

        }
        // Up leaves the back button for the headers; down on the last header moves to the back button
        headerBackButton?.let {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (it.isFocused) {
                    it.clearFocus()
                    headersSupportFragment.view?.requestFocus()
                    return true
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (isShowingHeaders) {
                    val idx = selectedPosition
                    // With five headers, DOWN at position 4 moves focus to the back button; false
                    // is still returned, so the key continues on to other handlers.
                    if (idx == headersSupportFragment.adapter.size() - 1) {
                        headersSupportFragment.view?.clearFocus()
                        it.requestFocus()
                    }
                }
            }
        }

        return false
    }

}

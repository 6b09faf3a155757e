/*
 * Shows a grid of recorded videos with seven columns and is meant to be hosted inside a browse
 * screen. onCreate gets the view model, registers the observer and builds the grid and its
 * adapter. onViewCreated then reports the view to the host and requests the client records. Each
 * delivery of records replaces the grid contents with the filtered items, runs the entrance
 * transition and tells the host that data is ready. Clicking an item opens its detail screen.
 */
package tv.cybenex.video.view.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.model.data.VodClientVar
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.view.VodDetailActivity
import tv.cybenex.video.view.custom.VodView
import tv.cybenex.video.view.presenter.VodItemPresenter
import tv.cybenex.video.viewmodel.VodListViewModel

class VodRecordGridFragment : VerticalGridSupportFragment(), BrowseSupportFragment.MainFragmentAdapterProvider, OnItemViewClickedListener {
    lateinit var viewModel: VodListViewModel
    var rowsAdapter: ArrayObjectAdapter? = null
    /**
     * Returning this adapter lets a BrowseSupportFragment host the grid as its main fragment. Its
     * fragmentHost is the host that is notified later.
     */
    private val mainFragmentAdapter = BrowseSupportFragment.MainFragmentAdapter(this)

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> = mainFragmentAdapter

    private val numberOfColumns = 7
    /**
     * Passed to VerticalGridPresenter as the zoom factor for the focused item.
     */
    private val zoomFactor = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(VodListViewModel::class.java)
        observeClientVars()
        setupGrid()
    }

    private fun setupGrid() {
        val mRenderer = VerticalGridPresenter(zoomFactor)
        mRenderer.numberOfColumns = numberOfColumns
        gridPresenter = mRenderer
        gridPresenter.shadowEnabled = false
        setOnItemViewClickedListener(this)

        rowsAdapter = ArrayObjectAdapter(VodItemPresenter())
        adapter = rowsAdapter!!
        // Paired with startEntranceTransition in the observer, so the transition plays once the
        // data has arrived.
        prepareEntranceTransition()
    }

    private fun observeClientVars() {
        // A null list leaves the grid unchanged, but the transition still starts and data is still
        // reported ready.
        viewModel.clientVars.observe(this, Observer<ArrayList<VodClientVar>> { items ->
            if (items != null) {
                rowsAdapter?.clear()
                for (item in items) {
                    // Keeps only items whose fsVideoFrom parses to 1 and whose type is not
                    // "celebrity". A non-numeric fsVideoFrom makes toInt throw
                    // NumberFormatException.
                    if (item.fsVideoFrom != null
                            && item.fsVideoFrom!!.toInt() == 1
                            && !TextUtils.equals(item.fsType, "celebrity")) {
                        rowsAdapter?.add(item)
                    }
                    // the grid holds at most 56 items
                    if (rowsAdapter != null && rowsAdapter!!.size() == 56) {
                        break
                    }
                }
            }
            startEntranceTransition()
            getMainFragmentAdapter().fragmentHost.notifyDataReady(getMainFragmentAdapter())
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMainFragmentAdapter().fragmentHost.notifyViewCreated(getMainFragmentAdapter())
        // Loading starts only once the view exists, and the observer from onCreate is already in
        // place to receive the result.
        viewModel.loadClientVars()
        GaTracker.getInstance().trackScreen(activity!!, "vodpanel_record")
    }

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        val data = item as VodClientVar
        GaTracker.getInstance().logEvent("vodpanel_click", "name", data.fsTitle!!, "from", "record")
        AppLog.logger.verbose("vodapp", "VodGridSampleAFragment onItemClicked:" + data.fsVodNo + ",title:" + data.fsTitle)
        val vodView = (itemViewHolder!!.view as VodView)
        val vod = Intent(activity, VodDetailActivity::class.java)
        val option = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, vodView.img_view, VodDetailActivity.shareKey).toBundle()
        vod.putExtra(VodDetailActivity.vodNoKey, data.fsVodNo)
        // The item's fsType is sent as the category for the detail screen.
        vod.putExtra(VodDetailActivity.categoryKey, data.fsType)
        startActivity(vod, option)
    }
}

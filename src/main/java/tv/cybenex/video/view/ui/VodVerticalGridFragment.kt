/*
 * Shows a seven-column grid of VOD cards for one category and opens a detail screen when a card is
 * clicked. onCreate gets the view model, subscribes to its typed VOD list and builds the grid and
 * adapter. onViewCreated reads the category extras from the host activity's intent, styles the
 * title and asks the view model to load. The result reaches the observer, which fills the grid and
 * starts the prepared entrance transition.
 */
package tv.cybenex.video.view.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.app.ActivityOptionsCompat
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
import tv.cybenex.video.model.data.VodData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.view.VodDetailActivity
import tv.cybenex.video.view.VodGridActivity
import tv.cybenex.video.view.custom.VodView
import tv.cybenex.video.view.presenter.VodItemPresenter
import tv.cybenex.video.viewmodel.VodListViewModel

@Suppress("DEPRECATION")
class VodVerticalGridFragment : VerticalGridSupportFragment(), OnItemViewClickedListener {

    lateinit var viewModel: VodListViewModel

    /**
     * Null until setupGrid runs; the observer uses a safe call, so an emission before that would
     * add nothing.
     */
    private var rowsAdapter: ArrayObjectAdapter? = null
    private val columnCount = 7
    private val zoomIndex = 2
    /**
     * Filled from the intent in onViewCreated and sent with both the click analytics event and the
     * detail intent.
     */
    private var category: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logger.log("etangel", "VodVerticalGrid onCreate")
        viewModel = ViewModelProviders.of(this).get(VodListViewModel::class.java)
        observeVodData()
        setupGrid()
    }

    private fun observeVodData(){
        // Each emitted list is appended to whatever the adapter already holds; nothing is cleared,
        // so a second emission adds its items after the first.
        viewModel.typedVods.observe(this, Observer<ArrayList<VodData>> {
            it?.run {
                for (vodData in this) {
                    rowsAdapter?.add(vodData)
                }
                // Pairs with prepareEntranceTransition in setupGrid; the grid animates in only
                // once data has been added.
                startEntranceTransition()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logger.log("etangel", "VodVerticalGrid onViewCreated")


        val title: String? = activity!!.intent.getStringExtra(VodGridActivity.categoryNameKey)
        val typeCode: String? = activity!!.intent.getStringExtra(VodGridActivity.typeCodeKey)
        val code: String? = activity!!.intent.getStringExtra(VodGridActivity.codeKey)
        category = activity!!.intent.getStringExtra(VodGridActivity.categoryKey)!!
        setTitle("${title}總覽")

        // Enlarge the leading title part
        val sizeSpan = RelativeSizeSpan(1.2f)
        val ssb = SpannableStringBuilder(this.title)
        // The span covers only the category name; for a title of "Drama" it spans characters 0 to
        // 5, leaving the appended suffix at normal size.
        ssb.setSpan(sizeSpan, 0, title!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setTitle(ssb)

        AppLog.logger.log("etangel", "typeCode:$typeCode,code:$code")

        // Starts the load whose result arrives through the typedVods observer registered in
        // onCreate.
        viewModel.loadVodsByType(typeCode!!, code!!)
    }


    private fun setupGrid() {
        val gridPresenter = VerticalGridPresenter(zoomIndex)
        gridPresenter.setNumberOfColumns(columnCount)
        setOnItemViewClickedListener(this)
        setGridPresenter(gridPresenter)
        val rowPresenterSelectEffectEnabled = getGridPresenter()
        rowPresenterSelectEffectEnabled.shadowEnabled = false
        val presenter= VodItemPresenter()
        rowsAdapter = ArrayObjectAdapter(presenter)
        setAdapter(rowsAdapter)
        // Holds the entrance animation until the observer calls startEntranceTransition.
        prepareEntranceTransition()
    }

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        val vodData = item as VodData
        AppLog.logger.log("etangel", "VodGridFragment onItemClicked:${vodData.fsVodNo},title:${vodData.fsTitle}")
        GaTracker.getInstance().logEvent("vodpanel_click", "name",vodData.fsTitle!!,"from",category)
        // The card view must be a VodView; its img_view is shared with the detail screen under
        // VodDetailActivity.shareKey.
        val vod = (itemViewHolder!!.view) as VodView
        val intent = Intent(activity, VodDetailActivity::class.java)
        val options =  ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity!!,
            vod.img_view,VodDetailActivity.shareKey
        ).toBundle()

        // The detail screen receives the VOD number and the category, while the shared image
        // animates between the two screens.
        intent.putExtra(VodDetailActivity.vodNoKey, vodData.fsVodNo)
        intent.putExtra(VodDetailActivity.categoryKey, category)

        startActivity(intent, options)
    }
}

/*
 * Builds a vertical list of video rows for one category, and the rows load strictly one after
 * another. onViewCreated reads the category and type code from the arguments, sets up the row
 * adapter and asks the view model for the category list. When the categories arrive, the
 * newest-videos list for the type code is requested. That list arrives as the first row and
 * triggers the load of the first category. Each category list that arrives then adds one row,
 * advances categoryIndex and requests the next, so the rows appear in category order. A click
 * opens either the detail screen for a video or, for an entry without a vod number, the full grid
 * for that row.
 */
package tv.cybenex.video.view.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import tv.cybenex.video.R
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.model.data.VodCategoryData
import tv.cybenex.video.model.data.VodData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.view.VodDetailActivity
import tv.cybenex.video.view.VodGridActivity
import tv.cybenex.video.view.custom.VodView
import tv.cybenex.video.view.presenter.VodItemPresenter
import tv.cybenex.video.viewmodel.VodListViewModel

class VodCategoryFragment : RowsSupportFragment(), BaseOnItemViewClickedListener<ListRow> {
    lateinit var viewModel: VodListViewModel
    private var rowsAdapter: ArrayObjectAdapter? = null
    /**
     * Category name from the arguments, sent with tracking events and passed on to the screens
     * this fragment opens.
     */
    private var category: String = ""
    var typeCode = ""
    var categories: ArrayList<VodCategoryData>? = null
    /**
     * Position in categories of the list being loaded next. Only the vodList observer advances it,
     * which keeps the rows and the categories in the same order.
     */
    var categoryIndex = 0

    companion object {
        /**
         * Argument keys read in onViewCreated. When arguments are given, both values must be
         * present, because they are force-unwrapped.
         */
        val categoryKey = "category"
        val typeCodeKey = "typeCode"
    }

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: ListRow?) {
        // The cast assumes the item is a VodData, which holds for every row built by addRow.
        val data = item as VodData
        AppLog.logger.verbose("vodapp", "VodCategoryFragment onItemClicked:" + data.fsVodNo + ",title:" + data.fsTitle)

        // an item without vodNo is the trailing "MORE" entry that opens the full grid
        if (TextUtils.isEmpty(data.fsVodNo)) {
            // The row object is the ListRow built by addRow. Its header carries the row name and,
            // in contentDescription, the category code that is sent as codeKey.
            val category = rowViewHolder?.rowObject as Row
            GaTracker.getInstance().logEvent("vodpanel_more_click", "name", category.headerItem.name, "from", this.category)
            val viewMore = Intent(activity, VodGridActivity::class.java)
            // A newly created view that is not in the layout serves as the shared element for this
            // transition.
            val option = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, View(context), "share").toBundle()
            viewMore.putExtra(VodGridActivity.categoryNameKey, category.headerItem.name)
            viewMore.putExtra(VodGridActivity.categoryKey, this.category)
            viewMore.putExtra(VodGridActivity.typeCodeKey, this.typeCode)
            viewMore.putExtra(VodGridActivity.codeKey, category.headerItem.contentDescription)
            startActivity(viewMore, option)
        } else {
            AppLog.logger.verbose("vodapp", "~~~vodNo" + data.fsVodNo)
            AppLog.logger.verbose("vodapp", "~~~fsTitle" + data.fsTitle)
            AppLog.logger.verbose("vodapp", "~~~fsChannelType" + data.fsChannelType)
            AppLog.logger.verbose("vodapp", "~~~fbIsFinal" + data.fbIsFinal)
            AppLog.logger.verbose("vodapp", "~~~fnEpisode" + data.fnEpisode)
            AppLog.logger.verbose("vodapp", "~~~fbIsFree" + data.fbIsFree)
            AppLog.logger.verbose("vodapp", "~~~fsFrame" + data.fsFrame)
            AppLog.logger.verbose("vodapp", "~~~fsDate" + data.fsDate)
            AppLog.logger.verbose("vodapp", "~~~fbOVERSEAS" + data.fbOVERSEAS)
            AppLog.logger.verbose("vodapp", "~~~fsVideoFrom" + data.fsVideoFrom)

            GaTracker.getInstance().logEvent("vodpanel_click", "name", data.fsTitle!!, "from", category)
            val vodView = (itemViewHolder!!.view as VodView)
            val vod = Intent(activity, VodDetailActivity::class.java)
            // The poster image of the clicked card is the shared element, under
            // VodDetailActivity.shareKey, for the transition into the detail screen.
            val option = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, vodView.img_view, VodDetailActivity.shareKey).toBundle()
            vod.putExtra(VodDetailActivity.vodNoKey, data.fsVodNo)
            vod.putExtra(VodDetailActivity.categoryKey, this.category)
            startActivity(vod, option)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logger.verbose("vodapp", "onCreate")
        setOnItemViewClickedListener(this)
        // The view model is scoped to this fragment. The observers are registered here, before
        // onViewCreated starts the first load, so no delivery is missed.
        viewModel = ViewModelProviders.of(this).get(VodListViewModel::class.java)
        observeViewModel()
    }

    private fun observeViewModel() {

        // First step of the chain: store the categories, which may be null, then request the
        // newest list for the type code.
        viewModel.categories.observe(this, Observer<ArrayList<VodCategoryData>?> { categories ->
            AppLog.logger.verbose("vodapp", "category observe:" + categories?.size)
            this.categories = categories
            viewModel.loadVodListByType(typeCode)
        })

        // Second step: the "new update" row is always added first and carries an empty code.
        viewModel.getVodListByType().observe(this, Observer<ArrayList<VodData>> { videos ->
            AppLog.logger.verbose("vodapp", "newTen size:" + videos!!.size)
            addRow(getString(R.string.new_update), "", videos)
            // Loads the first category only if one has arrived; categoryIndex is still 0 at this point.
            categories?.getOrNull(categoryIndex)?.let { viewModel.loadVodList(typeCode, it.fsCode) }
        })

        // Third step, repeated once per category. With three categories this observer runs three
        // times, adds rows for indices 0, 1 and 2, and stops requesting when categoryIndex reaches
        // 3.
        viewModel.vodList.observe(this, Observer<ArrayList<VodData>> { videos ->
            AppLog.logger.verbose("vodapp", "topTen size:" + videos!!.size)
            // A list of exactly 10 gets an extra entry titled "MORE" with no vod number, which
            // onItemClicked turns into the link to the full grid. A list of 9 gets no such entry.
            if (videos.size == 10) {
                val vodData = VodData()
                vodData.fsTitle = "MORE"
                videos.add(vodData)
            }
            addRow(categories!![categoryIndex].fsName, categories!![categoryIndex].fsCode, videos)
            categoryIndex++
            // load the next category's row until all categories are shown
            if (categoryIndex < categories!!.size) {
                viewModel.loadVodList(typeCode, categories!![categoryIndex].fsCode)
            }
        })
    }

    /**
     * Appends one row of VodItemPresenter cards. Before onViewCreated sets rowsAdapter, the safe
     * call drops the row.
     */
    private fun addRow(header: String, code: String, videos: ArrayList<VodData>) {
        val rowHeader = HeaderItem(header)
        // category code, passed on when the row's "MORE" entry is clicked
        rowHeader.contentDescription = code
        val presenter = VodItemPresenter()
        val gridRowAdapter = ArrayObjectAdapter(presenter)
        videos.forEach {
            gridRowAdapter.add(it)
        }

        rowsAdapter?.add(ListRow(rowHeader, gridRowAdapter))
        // Reports data as ready to the hosting browse fragment after every row that is added.
        mainFragmentAdapter.fragmentHost.notifyDataReady(mainFragmentAdapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments, nothing is set up and no loading starts.
        val bundle = arguments ?: return
        category = bundle.getString(categoryKey)!!
        typeCode = bundle.getString(typeCodeKey)!!
        AppLog.logger.verbose("vodapp", "category:$category,code:$typeCode")

        if (mainFragmentAdapter.fragmentHost != null) {
            mainFragmentAdapter.fragmentHost.notifyViewCreated(mainFragmentAdapter)
        }
        GaTracker.getInstance().trackScreen(activity!!, category)
        val rowPresenter = ListRowPresenter()
        rowsAdapter = ArrayObjectAdapter(rowPresenter)
        rowPresenter.shadowEnabled = false
        // The adapter is attached before loadCategories, so every row that results has a place to
        // go.
        adapter = rowsAdapter
        viewModel.loadCategories(category)
    }
}

/*
 * Runs a Leanback search screen that sends submitted text to VodSearchViewModel and shows the
 * results as one ListRow per result group. performSearch clears the rows, shows the progress bar
 * and calls searchVods. The searchCounts observer filters the counts and either saves search
 * history with the stored query or reports no results. The searchResults observer appends rows to
 * mRowsAdapter, which is also returned as the results adapter. Clicking an item opens
 * VodDetailActivity with a shared-element transition. Voice input is disabled when no recognizer
 * exists, and goes through an external recognizer activity, handled in onActivityResult, when
 * audio permission is missing.
 */
package tv.cybenex.video.view.ui

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SpeechRecognitionCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import tv.cybenex.video.R
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.model.data.VodSearchCountData
import tv.cybenex.video.model.data.VodSearchResultData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.view.VodDetailActivity
import tv.cybenex.video.view.custom.VodView
import tv.cybenex.video.view.presenter.VodItemPresenter
import tv.cybenex.video.viewmodel.VodSearchViewModel

/**
 * The fragment is its own result provider and item click listener, registered in onCreate.
 */
class VodSearchFragment : SearchSupportFragment(),
    SearchSupportFragment.SearchResultProvider, OnItemViewClickedListener {
    lateinit var viewModel: VodSearchViewModel
    /**
     * Holds the last accepted query, which the counts observer passes to saveSearchHistory.
     */
    private var query: String? = null
    var progressBar: ProgressBar? = null
        private set
    /**
     * Set true when results arrive and false when the filtered counts are empty; hasSearchResults
     * combines it with the adapter size.
     */
    private var hasResults: Boolean = false
    private lateinit var mRowsAdapter: ArrayObjectAdapter
    private val SPEECH_REQUEST_CODE = 16
    /**
     * Always true, so any non-OK recognizer result goes through the cancel branch in
     * onActivityResult.
     */
    private val FINISH_ON_RECOGNIZER_CANCELED = true

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // The results observer adds only VodSearchResultData objects, so every clicked item has
        // this type.
        val vodData = item as VodSearchResultData
        AppLog.logger.verbose("devuser", "VodSearchFragment onItemClicked:" + vodData.fsVodNo + ",title:" + vodData.fsTitle)
        GaTracker.getInstance()
            .logEvent("vodpanel_click", "name", vodData.fsTitle, "from", "search")
        // The view comes from VodItemPresenter, and its img_view is the shared element for the
        // detail screen.
        val vodView = itemViewHolder!!.view as VodView
        val intent = Intent(activity, VodDetailActivity::class.java)
        val bundle =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity!!, vodView.img_view,
                VodDetailActivity.shareKey
            ).toBundle()

        intent.putExtra(VodDetailActivity.vodNoKey, vodData.fsVodNo)
        // The category is the contentDescription set from result.second when the row was built.
        intent.putExtra(VodDetailActivity.categoryKey, row!!.headerItem.contentDescription)
        startActivity(intent, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logger.verbose("devuser", "VodSearchFragment onCreate")
        viewModel = ViewModelProviders.of(this).get(VodSearchViewModel::class.java)
        mRowsAdapter = ArrayObjectAdapter(ListRowPresenter().apply {
            shadowEnabled = false
        })

        // There are three cases: with no recognizer, a no-op callback; with a recognizer but no
        // RECORD_AUDIO permission, an external recognizer activity; otherwise no callback, which
        // leaves SearchSupportFragment's built-in speech handling in place.
        if (!SpeechRecognizer.isRecognitionAvailable(requireContext())) {
            setSpeechRecognitionCallback(SpeechUnavailableCallback())
        } else if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
            AppLog.logger.verbose("devuser", "! RECORD_AUDIO")
            setSpeechRecognitionCallback(object : SpeechRecognitionCallback {
                override fun recognizeSpeech() {
                    try {
                        // recognizerIntent comes from SearchSupportFragment, and its result
                        // returns to onActivityResult under SPEECH_REQUEST_CODE; a missing
                        // recognizer activity is only logged.
                        this@VodSearchFragment.startActivityForResult(
                            this@VodSearchFragment.recognizerIntent,
                            SPEECH_REQUEST_CODE
                        )
                    } catch (exc: ActivityNotFoundException) {
                        AppLog.logger.error(
                            "devuser",
                            "Cannot find activity for speech recognizer " + exc.message
                        )
                    }

                }
            })
        }

        // mRowsAdapter is created above, before the provider is registered, because
        // getResultsAdapter returns it.
        setSearchResultProvider(this)
        setOnItemViewClickedListener(this)
        observeViewModel()
    }

    fun focusOnSearch() {
        AppLog.logger.verbose("devuser", "focusOnSearch")
        // view!! throws if this is called when the fragment has no view.
        view!!.findViewById<View>(R.id.lb_search_bar)?.requestFocus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SPEECH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                AppLog.logger.verbose("devuser", "RESULT_OK:" + data)
                // Takes the recognized text from the result Intent and submits it as the query.
                setSearchQuery(data, true)
            } else if (FINISH_ON_RECOGNIZER_CANCELED) {
                AppLog.logger.verbose("devuser", "FINISH_ON_RECOGNIZER_CANCELED")
                // If the user cancels with no results on screen, focus goes back to the speech
                // orb.
                if (!hasSearchResults()) {
                    AppLog.logger.verbose("devuser", "Voice search canceled")
                    view!!.findViewById<View>(R.id.lb_search_bar_speech_orb)?.requestFocus()
                }
            }
        }
    }

    private fun hasPermission(permission: String): Boolean {
        val context = activity!!
        // Checks the permission for this app's own package through the package manager; activity!!
        // throws when the fragment is detached.
        return PackageManager.PERMISSION_GRANTED ==
                context.packageManager.checkPermission(permission, context.packageName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout lacks search_progress, progressBar stays null and every later ?. call on
        // it is skipped.
        progressBar = this.view?.findViewById(R.id.search_progress)
        progressBar?.visibility = View.GONE
    }

    private fun observeViewModel() {
        viewModel.searchCounts.observe(this, object :
            Observer<ArrayList<VodSearchCountData>> {
            override fun onChanged(counts: ArrayList<VodSearchCountData>?) {
                val filteredCounts = ArrayList<VodSearchCountData>()
                counts?.forEach {
                    // Keeps only types "01", "02", "05" and "07" with a positive total; for counts
                    // ("01",3), ("03",5), ("02",0), only ("01",3) remains, so history is saved.
                    if ((TextUtils.equals(it.fsType, "01")
                                || TextUtils.equals(it.fsType, "02")
                                || TextUtils.equals(it.fsType, "05")
                                || TextUtils.equals(it.fsType, "07")) && it.fnTotalCount > 0
                    ) {
                        filteredCounts.add(it)
                    }
                }
                if (filteredCounts.size > 0)
                    viewModel.saveSearchHistory(filteredCounts, query)
                else {
                    // If nothing passes the filter, the flag is cleared, the progress bar is
                    // hidden and a toast is shown.
                    hasResults = false
                    progressBar?.visibility = View.GONE
                    Toast.makeText(requireContext(), "無搜尋結果", Toast.LENGTH_SHORT)
                        .show()
                }

            }
        })
        viewModel.searchResults.observe(
            this,
            object : Observer<ArrayList<Triple<String, String, ArrayList<VodSearchResultData>>>?> {
                override fun onChanged(results: ArrayList<Triple<String, String, ArrayList<VodSearchResultData>>>?) {
                    // A null result list is ignored and leaves the progress bar visible; rows are
                    // appended because performSearch already cleared the old ones.
                    results?.let {
                        progressBar?.visibility = View.GONE
                        hasResults = true
                        for (result in it) {
                            val header = HeaderItem(result.first)
                            // The contentDescription carries result.second to onItemClicked, which
                            // reads it as the category.
                            header.contentDescription = result.second
                            val listRowAdapter =
                                ArrayObjectAdapter(VodItemPresenter())

                            for (item_data in result.third) {
                                listRowAdapter.add(item_data)
                            }
                            mRowsAdapter.add(ListRow(header, listRowAdapter))
                        }
                    }
                }
            })
    }

    fun hasSearchResults(): Boolean {
        // Both must hold: rows present and the flag set by the results observer.
        val hasResults = mRowsAdapter.size() > 0 && this.hasResults
        AppLog.logger.verbose("devuser", "hasResults:" + hasResults)
        return hasResults
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        AppLog.logger.verbose("devuser", "onQueryTextSubmit:" + query)
        performSearch(query)
        return true
    }

    private fun performSearch(query: String?) {
        // Null, empty and the literal "nil" are ignored, so the progress bar, stored query and
        // existing rows stay as they were.
        if (!TextUtils.isEmpty(query) && !query.equals("nil")) {
            progressBar?.visibility = View.VISIBLE
            this.query = query
            mRowsAdapter.clear()
            // query is non-null here because TextUtils.isEmpty returned false.
            GaTracker.getInstance().logEvent("vodpanel_search_result", "from", query!!)
            viewModel.searchVods(query)

        }
    }

    override fun getResultsAdapter(): ObjectAdapter? {
        return mRowsAdapter
    }

    /**
     * Typing alone starts no search; only onQueryTextSubmit calls performSearch.
     */
    override fun onQueryTextChange(newQuery: String?): Boolean {
        AppLog.logger.verbose("devuser", "onQueryTextChange:" + newQuery)

        return true
    }

    // Does nothing, so no recognizer is started
    private class SpeechUnavailableCallback : SpeechRecognitionCallback {
        override fun recognizeSpeech() {

        }

    }

}

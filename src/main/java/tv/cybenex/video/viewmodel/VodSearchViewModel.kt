/*
 * Runs video searches through a VodSearchRepository and re-exposes its per-query counts and
 * grouped results; each result group is a triple of two strings and a list of matching items.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import tv.cybenex.video.model.data.VodSearchCountData
import tv.cybenex.video.model.data.VodSearchResultData
import tv.cybenex.video.model.repository.VodSearchRepository

class VodSearchViewModel(context: Application) : AndroidViewModel(context)  {

    val searchCounts: MutableLiveData<ArrayList<VodSearchCountData>> get() = searchRepository.searchCounts

    val searchResults: MediatorLiveData<ArrayList<Triple<String, String, ArrayList<VodSearchResultData>>>> get() = searchRepository.searchResults

    private var searchRepository = VodSearchRepository(context)

    fun searchVods(query: String) {
        searchRepository.searchVod(query)
    }

    /**
     * text is the submitted query, which is never null once a search has started.
     */
    fun saveSearchHistory(list: ArrayList<VodSearchCountData>, text: String?) {
        // The !! throws NullPointerException on a null text before the repository receives the
        // list.
        searchRepository.loadSearchResults(list, text!!)
    }

}

/*
 * Runs a two-stage video search. searchVod fetches per-type match counts into searchCounts, then
 * loadSearchResults requests the results for each counted type and publishes them together on
 * searchResults. Each result list is paired with a label and a category looked up in the vod_menu
 * entries of ApiConfig, giving one Triple per type. Both stages unwrap the ApiResponseData
 * envelope before parsing responseData with a TypeToken subclass.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import com.google.gson.Gson
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.VideoRepository
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.VodSearchCountData
import tv.cybenex.video.model.data.VodSearchResultData
import tv.cybenex.video.utils.AppLog

class VodSearchRepository(context: Application) {
    private val api = VideoRepository(context)
    private val localSource = LocalDataSource(context)
    val searchCounts = MediatorLiveData<ArrayList<VodSearchCountData>>()
    val searchResults =
        MediatorLiveData<ArrayList<Triple<String, String, ArrayList<VodSearchResultData>>>>()

    fun searchVod(query: String) {
        // Each call attaches one more count request as a source of searchCounts.
        searchCounts.addSource(api.fetchSearchCount(query)) { result ->
            try {
                val response = Gson().fromJson(result, ApiResponseData::class.java)
                // searchCounts changes only on a 200 response; other statuses leave its previous
                // value, and a parse failure publishes an empty list.
                if (response.status_code != null && response.status_code == 200) {
                    val type = SearchCountTypeToken().type
                    val list = Gson().fromJson<ArrayList<VodSearchCountData>>(
                        response.responseData, type
                    )
                    searchCounts.value = list
                }
            } catch (e: Exception) {
                AppLog.logger.log("applog", "search count catch:${e.message}")
                searchCounts.value = ArrayList()
            }
        }
    }

    fun loadSearchResults(
        counts: ArrayList<VodSearchCountData>,
        keyword: String
    ) {
        // results and index are captured by every callback below, so they are shared by all the
        // types of this single call.
        val results =
            ArrayList<Triple<String, String, ArrayList<VodSearchResultData>>>()
        // index counts the types whose result has arrived, and the list is
        // published when it reaches counts.size.
        var index = 0
        // With an empty counts list no request is made, and this call never sets searchResults.
        counts.forEach { countData ->
            searchResults.addSource(api.fetchSearchResults(countData.fsType, keyword)
            ) { result ->
                if (result != null) {
                    try {
                        AppLog.logger.log("applog", "search it:${result}")
                        val response =
                            Gson().fromJson(result, ApiResponseData::class.java)
                        if (response.status_code != null && response.status_code == 200) {
                            val type = SearchResultTypeToken().type
                            val list = Gson().fromJson<ArrayList<VodSearchResultData>>(
                                response.responseData, type
                            )
                            // If vod_menu is null or has no entry for this type, label and
                            // category stay empty strings.
                            val menus = ApiConfig.getInstance().vod_menu
                            var label = ""
                            var category = ""
                            // The first menu entry with the same type code supplies label and category
                            menus?.firstOrNull { menu ->
                                TextUtils.equals(menu.typeCode, countData.fsType)
                            }?.let { menu ->
                                label = menu.label
                                category = menu.category
                            }
                            // Triples are added in the order the responses arrive, not in the
                            // order of counts.
                            results.add(Triple(label, category, list))
                        }
                    } catch (e: Exception) {
                        AppLog.logger.log("applog", "catch:${e.message}")
                    }
                    // A non-200 status or a parse failure still counts the type as answered. For
                    // example, with three types of which one fails, the published list holds two
                    // Triples.
                    index++
                }
                // Results are published once every category has responded
                if (index == counts.size) {
                    AppLog.logger.log("applog", "index:${index},size:${counts.size}")
                    searchResults.value = results
                }
            }
        }
    }
}

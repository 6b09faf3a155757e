/*
 * Captures ArrayList<VodSearchResultData> at runtime for parsing per-type results in
 * loadSearchResults.
 */
package tv.cybenex.video.model.repository

import com.google.gson.reflect.TypeToken
import tv.cybenex.video.model.data.VodSearchResultData

class SearchResultTypeToken :
    TypeToken<ArrayList<VodSearchResultData>>() {
}

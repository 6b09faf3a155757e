/*
 * Captures ArrayList<VodSearchCountData> at runtime for parsing search counts in searchVod.
 */
package tv.cybenex.video.model.repository

import com.google.gson.reflect.TypeToken
import tv.cybenex.video.model.data.VodSearchCountData

class SearchCountTypeToken : TypeToken<ArrayList<VodSearchCountData>>() {
}

/*
 * Lets Gson read a JSON array as ArrayList<VodData> while keeping the element type.
 */
package tv.cybenex.video.model

import com.google.gson.reflect.TypeToken
import tv.cybenex.video.model.data.VodData

class VodListTypeToken: TypeToken<ArrayList<VodData>>() {
}

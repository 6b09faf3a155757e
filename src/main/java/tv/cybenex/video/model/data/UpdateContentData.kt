/*
 * Gson payload pairing a channel string with a nullable list of VodData items, which is null when
 * absent.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class UpdateContentData {

    @SerializedName("vod")
    var vod: ArrayList<VodData>? = null

    @SerializedName("channel")
    var channel: String = ""
}

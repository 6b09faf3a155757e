/*
 * Gson model of one video title with its category list, title, channel type, episode count, flags
 * and head-frame image; most fields are nullable.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class VodData {

    @SerializedName("lstTYPE")
    var lstType: ArrayList<VodCategoryData>? = null

    @SerializedName("fsVOD_NO")
    var fsVodNo: String = ""

    @SerializedName("fsTITLE")
    var fsTitle: String? = ""

    @SerializedName("fsTYPE1")
    var fsChannelType: String? = ""

    @SerializedName("fbIS_FINAL")
    var fbIsFinal: Boolean? = false

    @SerializedName("fnTOTAL_EPISODE")
    var fnEpisode: Int? = 0

    /**
     * The free and overseas flags default to true when their keys are absent, unlike the other
     * flags.
     */
    @SerializedName("fbIS_FREE")
    var fbIsFree: Boolean? = true

    @SerializedName("fsHEAD_FRAME")
    var fsFrame: String? = ""

    @SerializedName("fdDATE")
    var fsDate: String? = ""

    @SerializedName("fbDOWN")
    var fbDown: Boolean? = false

    @SerializedName("fcOVERSEAS")
    var fbOVERSEAS: Boolean? = true

    @SerializedName("fsVIDEO_FROM")
    var fsVideoFrom: String? = "1"

}

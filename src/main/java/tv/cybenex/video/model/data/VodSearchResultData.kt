/*
 * One Gson-mapped search hit with video number, sequence, title, total episodes, final flag, image
 * and date; only fsVodNo is non-nullable.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class VodSearchResultData {

    @SerializedName("fsVOD_NO")
    var fsVodNo: String = ""

    @SerializedName("fnSEQ")
    var fnSeq: Int? = 0

    @SerializedName("fsTITLE")
    var fsTitle: String? = ""

    @SerializedName("fnTOTAL_EPISODE")
    var fnEpisode: Int? = 0

    @SerializedName("fbIS_FINAL")
    var fbIsFinal: Boolean? = false

    @SerializedName("fsIMAGE")
    var fsImage: String? = ""

    @SerializedName("fdDATE")
    var fsDate: String? = ""
}

/*
 * Gson-mapped description of one video item with type, number, sequence, part, time, frame, title
 * and episode; every field is nullable.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class VodClientVar {

    @SerializedName("fsTYPE")
    var fsType: String? = ""

    @SerializedName("fsVOD_NO")
    var fsVodNo: String? = ""

    @SerializedName("fnSEQ")
    var fnSeq: Int? = 0

    /**
     * Defaults to "A" when the JSON key is missing.
     */
    @SerializedName("fsPART")
    var fsPart: String? = "A"

    @SerializedName("fnTIME")
    var fnTime: Int? = 0

    @SerializedName("fsHEAD_FRAME")
    var fsHeadFrame: String? = ""

    @SerializedName("fsTITLE")
    var fsTitle: String? = ""

    @SerializedName("fnEPISODE")
    var fnEpisode: Int? = 0

    @SerializedName("fsVIDEO_FROM")
    var fsVideoFrom: Int? = 1
}

/*
 * Gson model for one episode's details, made Serializable so whole objects can be passed between
 * components. Most fields map annotated JSON keys. Those keys have nullable types with empty or
 * zero defaults, so an explicit JSON null can still reach them. vodNo and seq are non-null.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class EpisodeDetailData : Serializable {
    /**
     * The first five fields have no annotation, so Gson matches them by their own names.
     */
    var title : String?= ""
    var type : String? = ""
    var totalEpisode : Int? = 0
    var isFinal : Boolean? = false
    var haveWatchRecord : Boolean? = false
    /**
     * Null when the response omits fsRIGHT.
     */
    @SerializedName("fsRIGHT")
    var right : ArrayList<String>? = null
    @SerializedName("fsVOD_NO")
    var vodNo : String = ""
    @SerializedName("fnORDER")
    var order : Int? = 0
    @SerializedName("fnYEAR")
    var year : Int? = 0
    @SerializedName("fnEPISODE")
    var episode : Int? = 0
    @SerializedName("fsUNIT_NAME")
    var unitName : String? = ""
    @SerializedName("fnSEQ")
    var seq : Int = 0
    @SerializedName("fsPRODUCER")
    var producer : String? = ""
    @SerializedName("fsVENDOR")
    var vendor : String? = ""
    @SerializedName("fsLOCATION")
    var location : String? = ""
    @SerializedName("fsDESCRIPTION")
    var description : String? = ""
    @SerializedName("fsGRADED")
    var gradedName : String? = ""
    @SerializedName("fnGRADED")
    var gradedCode : Int? = 0
    @SerializedName("fsHEAD_FRAME")
    var headFrame : String? = ""
    @SerializedName("fsCOUNTRY")
    var country : String? = ""
    @SerializedName("fsDIRECTOR")
    var director : String? = ""
    @SerializedName("fsACTOR")
    var actor : String? = ""
    @SerializedName("fsHOST")
    var host : String? = ""
    @SerializedName("fsGUEST")
    var guest : String? = ""
    @SerializedName("fsVOICEACTOR")
    var voiceActor : String? = ""
    /**
     * Held as a single string, not as a list.
     */
    @SerializedName("lstKeyword")
    var keyword : String? = ""
    /**
     * Kept as the raw string from the response and never parsed into a date here.
     */
    @SerializedName("fdPLAY_DATE")
    var play_date : String? = ""
    @SerializedName("fsURL_ID")
    var url_id : String? = ""
}

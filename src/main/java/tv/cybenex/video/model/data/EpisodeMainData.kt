/*
 * Gson model for a program's episode list, its total and its final flag.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class EpisodeMainData{
    @SerializedName("fbIS_FINAL")
    var isFinal : Boolean = false
    /**
     * Stays null, not empty, if the key is missing.
     */
    @SerializedName("lstEPISODE")
    var lstEpisode : ArrayList<EpisodeDetailData>? = null
    @SerializedName("fnTOTAL_EPISODE")
    var totalEpisode : Int = 0
    @SerializedName("fsPROG_NAME")
    var programName : String = ""
}

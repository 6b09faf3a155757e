/*
 * Gson model for the app configuration JSON. Keys absent from the response keep the defaults
 * written here, because the class has a no-argument constructor.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class AppConfigData {
    @SerializedName("ad_delay")
    var ad_delay : Long = 0
    /**
     * The JSON keys differ from the field names here and in the last three mappings, such as
     * blockCategory and vodFreeEpisode.
     */
    @SerializedName("blockCategory")
    var block_category : ArrayList<String>? = null
    @SerializedName("upgrade")
    var upgrade : Int = 0
    @SerializedName("vod_menu")
    var vod_menu : ArrayList<VodMenu>? = null
    @SerializedName("upgrade_url")
    var upgrade_url : String = ""
    @SerializedName("launch_screen")
    var launch_screen : String = ""
    @SerializedName("prog_active")
    var prog_active : Boolean = true
    @SerializedName("api_domain")
    var api_domain : String = ""
    @SerializedName("header_key")
    var header_key : String = ""
    @SerializedName("vodFreeEpisode")
    var vod_free_episode : Int = -1
    /**
     * Same 300 and 30 defaults as ApiConfig's periodSec and thresholdSec.
     */
    @SerializedName("periodSec")
    var period_sec : Int = 300
    @SerializedName("thresholdSec")
    var threshold_sec : Int = 30
}

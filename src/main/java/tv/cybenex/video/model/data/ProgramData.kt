/*
 * Holds one schedule entry parsed by Gson from JSON keys such as "sdate" and "stime"; dates and
 * times stay separate, unparsed strings.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class ProgramData {
    @SerializedName("4gtvid")
    var fsID: String = ""

    @SerializedName("sdate")
    var fsSdate: String = ""

    @SerializedName("stime")
    var fsSTime: String = ""

    @SerializedName("edate")
    var fsEdate: String = ""

    @SerializedName("etime")
    var fsETime: String = ""

    @SerializedName("title")
    var fsProgramName: String = ""
}

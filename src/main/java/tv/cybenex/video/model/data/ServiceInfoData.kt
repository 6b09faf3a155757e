/*
 * Gson-mapped service entry giving a purchase name with its start and end dates as unparsed
 * strings.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class ServiceInfoData {

    @SerializedName("fsPURCHASE_NAME")
    var fsPurchaseName: String = ""

    @SerializedName("fdSTART_DATE")
    var fdStartDate: String = ""

    @SerializedName("fdEND_DATE")
    var fdEndDate: String = ""
}

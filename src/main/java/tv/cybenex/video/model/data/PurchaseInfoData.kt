/*
 * Gson-mapped record of a single purchase order, with its fee, order number, plan names, payment
 * type and status, and end and expiration dates.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class PurchaseInfoData {

    @SerializedName("fnFEE")
    var fnFee: Int = 0

    @SerializedName("fsORDER_NO")
    var fsOrderNo: String = ""

    @SerializedName("fdORDER_DATE")
    var fdOrderDate: String = ""

    @SerializedName("fsSET_NAME")
    var fsSetName: String = ""

    @SerializedName("fsSET_ITEM_NAME")
    var fsSetItemName: String = ""

    @SerializedName("fsPAY_TYPE_NAME")
    var fsPayTypeName: String = ""

    @SerializedName("fsPAY_STATUS")
    var fsPayStatus: String = ""

    @SerializedName("fdEND_DATE")
    var fdEndDate: String = ""

    @SerializedName("fsEXPIRATIONDATE")
    var fsExpirationdate: String = ""

    @SerializedName("fsBANKCODE")
    var fsBankCode: String = ""

    @SerializedName("fsUID")
    var fsUID: String = ""
}

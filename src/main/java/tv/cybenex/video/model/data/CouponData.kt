/*
 * Gson model for a coupon's purchase name and expiry, both kept as raw strings.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class CouponData{
    @SerializedName("PurchaseName")
    var purchaseName : String = ""
    @SerializedName("ExpireTime")
    var expireTime : String = ""
}

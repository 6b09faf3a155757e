/*
 * Gson model for account promotion data; promoDay keeps -1 whenever the response omits its key.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class AccountInfoData{
    @SerializedName("fnLEFT_PROMO_DAYS")
    var promoDay : Int = -1
}

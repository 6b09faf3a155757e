/*
 * Gson model for two account flags; both stay false when their keys are absent from the JSON.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class AccountStatusData {
    @SerializedName("Registered")
    var registered: Boolean = false
    @SerializedName("Validated")
    var validated: Boolean = false
}

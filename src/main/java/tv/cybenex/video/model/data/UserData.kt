/*
 * Holds a user ID and token parsed by Gson from JSON.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class UserData {
    @SerializedName("fsUSER_ID")
    var userID: String = ""

    @SerializedName("fsToken")
    var token: String = ""
}

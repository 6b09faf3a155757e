/*
 * Captures ResponseData<VodURLData> at runtime for parsing playback URLs in requestVodUrl.
 */
package tv.cybenex.video.model.repository

import com.google.gson.reflect.TypeToken
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.model.data.VodURLData

class VodUrlTypeToken : TypeToken<ResponseData<VodURLData>>() {
}

/*
 * Gives Gson the full generic type ResponseData<AppConfigData> for parsing in loadAppConfig.
 */
package tv.cybenex.video.model.repository

import com.google.gson.reflect.TypeToken
import tv.cybenex.video.model.data.AppConfigData
import tv.cybenex.video.model.data.ResponseData

class AppConfigTypeToken : TypeToken<ResponseData<AppConfigData>>() {
}

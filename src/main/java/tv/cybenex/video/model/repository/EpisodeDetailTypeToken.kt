/*
 * Captures ResponseData<EpisodeDetailData> at runtime so loadSeriesDetail in VodPlayerRepository
 * can parse episode details.
 */
package tv.cybenex.video.model.repository

import com.google.gson.reflect.TypeToken
import tv.cybenex.video.model.data.EpisodeDetailData
import tv.cybenex.video.model.data.ResponseData

class EpisodeDetailTypeToken : TypeToken<ResponseData<EpisodeDetailData>>() {
}

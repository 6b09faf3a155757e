/*
 * Drives playback for a player screen by forwarding URL checks, stream URL requests, progress
 * reports and error reports to a VodPlayerRepository and re-exposing its LiveData. urlValid is the
 * exception: it returns a NetworkLiveData built from the application context instead of repository
 * state. Both backing fields are declared last, which works because every property above is a
 * getter read only after construction.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import tv.cybenex.video.model.data.EpisodeDetailData
import tv.cybenex.video.model.data.VodURLData
import tv.cybenex.video.model.repository.VodPlayerRepository
import tv.cybenex.video.utils.NetworkLiveData

class VodPlayerViewModel(context: Application) : AndroidViewModel(context)  {

    val playError: MutableLiveData<String> get() = playerRepository.errorMessage

    val episodeDetail: MutableLiveData<EpisodeDetailData> get() = playerRepository.episodeDetail

    val urlValid: NetworkLiveData get() = playerHelper

    /**
     * Mirrors the repository's urlValid field, not the urlValid property above, which returns the
     * NetworkLiveData.
     */
    val playbackFlag: MutableLiveData<Boolean> get() = playerRepository.urlValid

    val vodUrlData: MutableLiveData<VodURLData> get() = playerRepository.vodUrlResult

    val vodUrl: MutableLiveData<VodURLData> get() = playerRepository.vodUrl

    /**
     * Suspends the caller while getStatusCode runs on the IO dispatcher, returning its value or
     * rethrowing its exception.
     */
    suspend fun countServiceInfo(): Int = withContext(Dispatchers.IO) {
        val count = async { playerRepository.getStatusCode() }
        count.await()
    }

    fun setVideoUrl(url: String) {
        playerRepository.checkUrl(url)
    }

    fun updatePlayProgress(category: String, current: Int, data: EpisodeDetailData) {
        playerRepository.reportPlayback(category, current, data)
    }

    fun recordPlayPosition(vodNo: String, url_id: Int) {
        playerRepository.loadEpisodeDetail(vodNo, url_id)
    }

    fun loadStreamUrl(category: String, m3u8_id: String) {
        playerRepository.requestVodUrl(category, m3u8_id)
    }

    fun reportError(errMessage: String) {
        playerRepository.reportError(errMessage)
    }

    fun loadEpisodeUrl(category: String, vodNo: String, no: Int) {
        playerRepository.loadSeriesDetail(category, vodNo, no)
    }

    var playerRepository = VodPlayerRepository(context)
        private set

    private val playerHelper = NetworkLiveData(context)
}

/*
 * Backs a video detail screen by handing each method's arguments to a single EpisodeRepository and
 * re-exposing that repository's LiveData fields as properties, so a call's outcome is observed
 * through the matching property rather than returned. Only countServiceInfo returns a value
 * directly, suspending until the count is read on the IO dispatcher.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import tv.cybenex.video.model.data.EpisodeDetailData
import tv.cybenex.video.model.data.VodClientVar
import tv.cybenex.video.model.data.VodData
import tv.cybenex.video.model.repository.EpisodeRepository

class VodDetailViewModel(context: Application) : AndroidViewModel(context)  {

    val errorFound: MutableLiveData<String> get() = detailRepository.error

    val vodData: MutableLiveData<VodData> get() = detailRepository.vodDetail

    val episodeList: MutableLiveData<ArrayList<EpisodeDetailData>> get() = detailRepository.episodeList

    val episodeDetail: MutableLiveData<EpisodeDetailData> get() = detailRepository.episodeDetail

    val vodList: MutableLiveData<ArrayList<VodData>> get() = detailRepository.relatedVods
    
    val vodClientVar: LiveData<VodClientVar> get() = detailRepository.clientVar

    val serviceInfoCount: LiveData<Int> get() = detailRepository.serviceCount

    /**
     * Readable from outside but assignable only here; the getters above read it on every access,
     * so they always follow whatever instance this field holds.
     */
    var detailRepository = EpisodeRepository(context)
        private set

    fun loadVodDetail(vodNo: String) {
        detailRepository.loadVodDetail(vodNo)
    }

    fun loadFsVodDetail(fsVodNo: String) {
        detailRepository.loadEpisodeList(fsVodNo)
    }

    fun loadEpisodes(category: String, vodNo: String) {
        detailRepository.loadEpisodes(category, vodNo)
    }

    fun loadVodSeries(category: String, vodNo: String) {
        detailRepository.loadRelatedVods(category, vodNo)
    }

    fun saveEpisodeProgress(category: String, vodNo: String, no: Int) {
        // Asks the repository to load the episode detail for this category, video and number;
        // nothing is stored by this class itself.
        detailRepository.loadEpisodeDetailByCategory(category, vodNo, no)
    }

    fun selectEpisode(vodNo: String, seq_no: Int) {
        detailRepository.loadEpisodeDetail(vodNo, seq_no)
    }

    fun refreshVod(vodNo: String) {
        detailRepository.loadClientVar(vodNo)
    }

    fun clearCache() {
       // Only triggers loadServiceCount on the repository; this class removes no data of its own.
       detailRepository.loadServiceCount()
    }

    /**
     * Runs queryServiceCount on the IO dispatcher and suspends the caller until it returns; an
     * exception thrown there is rethrown by await to the caller.
     */
    suspend fun countServiceInfo(): Int = withContext(Dispatchers.IO) {
        val count = async { detailRepository.queryServiceCount() }
        count.await()
    }
}

/*
 * Forwards channel-set, channel and programme loads to a ChannelSetRepository and exposes the
 * repository's LiveData for each. Nothing is loaded on creation, so callers must start the loads
 * themselves.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.data.ChannelSetData
import tv.cybenex.video.model.data.ProgramData
import tv.cybenex.video.model.repository.ChannelSetRepository

class EpgViewModel(context: Application) : AndroidViewModel(context) {

    private val repository = ChannelSetRepository(context)

    fun loadChannelSets() {
        repository.loadChannelSets()
    }

    val channelSet: LiveData<ArrayList<ChannelSetData>>
        get() = repository.getChannelSetLiveData()

    fun loadChannels(index: Int) {
        // The index is passed through unchecked; its valid range is decided by the repository.
        repository.loadChannels(index)
    }

    val channelList: LiveData<ArrayList<ChannelData>>
        get() = repository.getChannelListLiveData()

    fun loadPrograms(fsAssetID: String) {
        // Takes an asset ID; program and nextProgram are read from the same repository.
        repository.loadPrograms(fsAssetID)
    }

    val program: LiveData<ProgramData?>
        get() = repository.getProgramLiveData()

    val nextProgram: LiveData<ProgramData?>
        get() = repository.getNextProgramLiveData()

}

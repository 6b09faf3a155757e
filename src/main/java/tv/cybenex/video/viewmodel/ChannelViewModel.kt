/*
 * Exposes the channel list, local channel list and programme LiveData of a
 * ChannelProgramRepository to the UI, forwarding each load call to it.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.data.ProgramData
import tv.cybenex.video.model.repository.ChannelProgramRepository
import tv.cybenex.video.utils.AppLog

class ChannelViewModel(context: Application) : AndroidViewModel(context) {

    private val repository = ChannelProgramRepository(context)

    init {
        AppLog.logger.log("jdoe", "ControlViewModel init")
        // The channel list is requested as soon as the view model is created, so channelList
        // observers need no explicit load call.
        repository.loadChannelList()
    }

    val channelList: LiveData<ArrayList<ChannelData>>
        get() = repository.getChannelListLiveData()

    fun loadLocalChannelList(index: Int) {
        AppLog.logger.log("jdoe", "newviewmodel  getLastChannelDataList")
        repository.loadLocalChannelList(index)
    }

    val localChannelList: LiveData<ArrayList<ChannelData>>
        get() = repository.getLocalChannelListLiveData()

    fun loadPrograms(fsAssetID: String) {
        repository.loadPrograms(fsAssetID)
    }

    val program: LiveData<ProgramData?>
        get() = repository.getProgramLiveData()

    val nextProgram: LiveData<ProgramData?>
        get() = repository.getNextProgramLiveData()

}

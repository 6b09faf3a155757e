package tv.cybenex.video.model.repository

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.data.ChannelSetData
import tv.cybenex.video.model.data.ProgramData

/**
 * Program loading matches ChannelProgramRepository; channel lists here always take a set number.
 */
class ChannelSetRepository(context: Application) {

    private val localStore = LocalDataSource(context)
    fun getLocalStore(): LocalDataSource = localStore

    private val channelSetLiveData = MediatorLiveData<ArrayList<ChannelSetData>>()
    private val channelListLiveData = MediatorLiveData<ArrayList<ChannelData>>()
    private val programLiveData = MediatorLiveData<ProgramData?>()
    private val nextProgramLiveData = MediatorLiveData<ProgramData?>()

    fun getChannelSetLiveData(): MediatorLiveData<ArrayList<ChannelSetData>> = channelSetLiveData
    fun getChannelListLiveData(): MediatorLiveData<ArrayList<ChannelData>> = channelListLiveData
    fun getProgramLiveData(): MediatorLiveData<ProgramData?> = programLiveData
    fun getNextProgramLiveData(): MediatorLiveData<ProgramData?> = nextProgramLiveData

    private var removeChannelSource: (() -> Unit)? = null
    private var removeProgramSource: (() -> Unit)? = null
    private var removeNextProgramSource: (() -> Unit)? = null

    fun loadChannelSets() {
        channelSetLiveData.addSource(localStore.getNewLocalChannelSet(), object : Observer<ArrayList<ChannelSetData>?> {
            override fun onChanged(t: ArrayList<ChannelSetData>?) = channelSetLiveData.postValue(t)
        })
    }

    /**
     * Calling again with another set replaces the old source, so only the latest set publishes
     * into channelListLiveData.
     */
    fun loadChannels(fiChannelSet: Int) {
        removeChannelSource?.invoke()
        val source = localStore.getNewLocalChannelList(fiChannelSet)
        channelListLiveData.addSource(source, object : Observer<ArrayList<ChannelData>?> {
            override fun onChanged(t: ArrayList<ChannelData>?) = channelListLiveData.postValue(t)
        })
        removeChannelSource = { channelListLiveData.removeSource(source) }
    }

    fun loadPrograms(fsAssetID: String) {
        // The first lookup's Long keys the second lookup
        removeProgramSource?.invoke()
        removeNextProgramSource?.invoke()
        removeNextProgramSource = null
        val programSource = localStore.getNewLocalProgramDataFromId(fsAssetID)
        programLiveData.addSource(programSource, object : Observer<Pair<Long, ProgramData?>> {
            // A null emission from the source fails with NullPointerException before this body
            // runs, since t is non-null.
            override fun onChanged(t: Pair<Long, ProgramData?>) {
                programLiveData.postValue(t.second)
                // Each emission replaces the previous second lookup, so only the latest one
                // feeds nextProgramLiveData.
                removeNextProgramSource?.invoke()
                val nextSource = localStore.getNewLocalProgramDataFromId(fsAssetID, t.first)
                removeNextProgramSource = { nextProgramLiveData.removeSource(nextSource) }
                nextProgramLiveData.addSource(nextSource, object : Observer<Pair<Long, ProgramData?>> {
                    override fun onChanged(t: Pair<Long, ProgramData?>) {
                        nextProgramLiveData.postValue(t.second)
                    }
                })
            }
        })
        removeProgramSource = { programLiveData.removeSource(programSource) }
    }
}

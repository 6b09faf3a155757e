/*
 * Loads channel sets, the channels of one set, and the current and next program for an asset from
 * LocalDataSource, republishing each through its own MediatorLiveData. loadChannelSets attaches
 * its source without tracking it. loadChannels and loadPrograms store the attached source in a
 * field and remove it on the next call. loadPrograms has two stages: each emission of the first
 * lookup publishes the current program and opens a second lookup keyed by the Long it carries. A
 * source is subscribed only while a caller observes the mediator returned by the matching getter.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.data.ChannelSetData
import tv.cybenex.video.model.data.ProgramData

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

    /**
     * Written only by the load methods, which remove the stored source before storing the new one.
     */
    private var channelSource: LiveData<*>? = null
    private var programSource: LiveData<*>? = null
    private var nextProgramSource: LiveData<*>? = null

    fun loadChannelSets() {
        channelSetLiveData.addSource(localStore.getNewLocalChannelSet(), object : Observer<ArrayList<ChannelSetData>?> {
            // postValue returns Unit, so the expression body satisfies onChanged; the value
            // reaches observers later on the main thread, and only the last of several quick posts
            // survives.
            override fun onChanged(t: ArrayList<ChannelSetData>?) = channelSetLiveData.postValue(t)
        })
    }

    /**
     * Calling again with another set replaces the old source, so only the latest set publishes
     * into channelListLiveData.
     */
    fun loadChannels(fiChannelSet: Int) {
        channelSource?.let { channelListLiveData.removeSource(it) }
        val source = localStore.getNewLocalChannelList(fiChannelSet)
        channelSource = source
        channelListLiveData.addSource(source, object : Observer<ArrayList<ChannelData>?> {
            override fun onChanged(t: ArrayList<ChannelData>?) = channelListLiveData.postValue(t)
        })
    }

    fun loadPrograms(fsAssetID: String) {
        // The first lookup's Long keys the second lookup
        programSource?.let { programLiveData.removeSource(it) }
        nextProgramSource?.let { nextProgramLiveData.removeSource(it) }
        // Nulling the field drops the old next-program source before the new first lookup has
        // emitted.
        nextProgramSource = null
        val source = localStore.getNewLocalProgramDataFromId(fsAssetID)
        programSource = source
        programLiveData.addSource(source, object : Observer<Pair<Long, ProgramData?>> {
            override fun onChanged(t: Pair<Long, ProgramData?>) {
                programLiveData.postValue(t.second)
                // Each emission replaces the previous second lookup, so only the latest one
                // feeds nextProgramLiveData.
                nextProgramSource?.let { nextProgramLiveData.removeSource(it) }
                val nextSource = localStore.getNewLocalProgramDataFromId(fsAssetID, t.first)
                nextProgramSource = nextSource
                nextProgramLiveData.addSource(nextSource, object : Observer<Pair<Long, ProgramData?>> {
                    override fun onChanged(t: Pair<Long, ProgramData?>) {
                        nextProgramLiveData.postValue(t.second)
                    }
                })
            }
        })
    }
}

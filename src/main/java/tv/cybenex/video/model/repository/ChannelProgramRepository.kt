/*
 * Bridges LocalDataSource queries into long-lived MediatorLiveData fields that UI code observes:
 * each load call attaches a query's LiveData as a source and forwards every emission with
 * postValue. The all-channel list and the per-set channel list publish independently. loadPrograms
 * chains two lookups, so the current program's lookup feeds the next-program lookup. The per-set
 * and program loads keep a handle on the source they attached and detach it before attaching a new
 * one, so a later call replaces an earlier one. Sources only deliver while their mediator has an
 * active observer, because MediatorLiveData subscribes to sources only then.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.data.ProgramData
import tv.cybenex.video.utils.AppLog

class ChannelProgramRepository(context: Application) {

    private val localStore = LocalDataSource(context)
    fun getLocalStore(): LocalDataSource = localStore

    private val channelListLiveData = MediatorLiveData<ArrayList<ChannelData>>()
    private val localChannelListLiveData = MediatorLiveData<ArrayList<ChannelData>>()
    private val programLiveData = MediatorLiveData<ProgramData?>()
    private val nextProgramLiveData = MediatorLiveData<ProgramData?>()
    /**
     * Handles of the currently attached sources, kept only so the next load can pass them to
     * removeSource.
     */
    private var localChannelListSource: LiveData<*>? = null
    private var programSource: LiveData<*>? = null
    private var nextProgramSource: LiveData<*>? = null

    fun getChannelListLiveData(): MediatorLiveData<ArrayList<ChannelData>> = channelListLiveData
    fun getLocalChannelListLiveData(): MediatorLiveData<ArrayList<ChannelData>> = localChannelListLiveData
    fun getProgramLiveData(): MediatorLiveData<ProgramData?> = programLiveData
    fun getNextProgramLiveData(): MediatorLiveData<ProgramData?> = nextProgramLiveData

    fun loadChannelList() {
        AppLog.logger.log("tvdev", "NewControlRepository getLocalChannelList all")
        channelListLiveData.addSource(localStore.getNewLocalChannelList(), object : Observer<ArrayList<ChannelData>?> {
            override fun onChanged(t: ArrayList<ChannelData>?) {
                // postValue hands the value to the main thread; if several values arrive before it
                // runs, only the last is delivered.
                channelListLiveData.postValue(t)
            }
        })
    }

    fun loadLocalChannelList(fiChannelSet: Int) {
        AppLog.logger.log("tvdev", "NewControlRepository getLocalChannelList local")
        localChannelListSource?.let { localChannelListLiveData.removeSource(it) }
        val source = localStore.getNewLocalChannelList(fiChannelSet)
        localChannelListSource = source
        localChannelListLiveData.addSource(source, object : Observer<ArrayList<ChannelData>?> {
            override fun onChanged(t: ArrayList<ChannelData>?) {
                localChannelListLiveData.postValue(t)
            }
        })
    }

    fun loadPrograms(fsAssetID: String) {
        // The first lookup's Long keys the second lookup
        programSource?.let { programLiveData.removeSource(it) }
        nextProgramSource?.let { nextProgramLiveData.removeSource(it) }
        // Cleared so the first emission of the new lookup finds nothing left to remove.
        nextProgramSource = null
        val source = localStore.getNewLocalProgramDataFromId(fsAssetID)
        programSource = source
        programLiveData.addSource(source, object : Observer<Pair<Long, ProgramData?>> {
            override fun onChanged(t: Pair<Long, ProgramData?>) {
                // Detaching the old sources does not clear these fields, so the previous asset's
                // programs stay visible until the new lookups emit.
                programLiveData.postValue(t.second)
                // Every emission of the first lookup replaces the previous second lookup, so only
                // the latest lookup reaches nextProgramLiveData.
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

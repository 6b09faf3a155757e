/*
 * Shared player state for the live screens. It is a set of LiveData fields that the player writes
 * and the views observe, plus a few calls forwarded to a LivePlayerRepository for channel loading
 * and logging. Most setters use postValue, so they can run on any thread, but observers see the
 * value later and get only the last of several quick posts. setPlayState, navigate, navigateTo and
 * setControlVisible use setValue and must run on the main thread. The lower block gives further
 * names to the same fields, so members with different names often drive one LiveData.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import tv.cybenex.player.BitrateData
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.repository.LivePlayerRepository
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.NetworkLiveData

class PlayerViewModel(context: Application) : AndroidViewModel(context) {

    private val repository = LivePlayerRepository(context)

    private val resultLiveData = MutableLiveData<String>()
    private val playStateLiveData = MutableLiveData<PlayerState>()
    private val positionLiveData = MutableLiveData<Int>()
    private val playbackFlagLiveData = MutableLiveData<Boolean>()
    private val playErrorLiveData = MutableLiveData<Boolean>()
    private val networkLiveData = NetworkLiveData(context)
    private val channelNumberLiveData = MutableLiveData<Int>()
    private val bitrateListLiveData = MutableLiveData<ArrayList<BitrateData>>()
    private val bitrateIndexLiveData = MutableLiveData<Int>()
    private val reloadLiveData = MutableLiveData<Boolean>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val durationLiveData = MutableLiveData<Int>()

    /**
     * A plain field that nothing observes. setPreviousChannel and setChannelId both write it, so
     * they hold one value, and getChannelId returns whichever of them ran last.
     */
    var channelIndex: Int = 0


    init {
        // Starts playback state at PLAY_INIT and loading at false, so observers get a value as
        // soon as they attach.
        playStateLiveData.setValue(PlayerState.PLAY_INIT)
        loadingLiveData.setValue(false)
    }
    //local flag
    fun getPlayState(): MutableLiveData<PlayerState> {
        return playStateLiveData
    }

    fun setPlayState(status: PlayerState) {
        playStateLiveData.setValue(status)
    }

    fun getResult(): MutableLiveData<String> {
        return resultLiveData
    }

    fun updateResult(result: String) {
        resultLiveData.postValue(result)
    }

    fun getPosition(): MutableLiveData<Int> {
        return positionLiveData
    }

    fun setPosition(position: Int) {
        positionLiveData.postValue(position)
    }

    /**
     * Returns the same LiveData as getPosition.
     */
    fun getPositionData(): MutableLiveData<Int> {
        return positionLiveData
    }

    fun getPlaybackFlag(): MutableLiveData<Boolean> {
        return playbackFlagLiveData
    }

    fun setPlaybackFlag(value: Boolean) {
        playbackFlagLiveData.postValue(value)
    }

    fun getPlayError(): MutableLiveData<Boolean> {
        return playErrorLiveData
    }

    fun setPlayError(value: Boolean) {
        playErrorLiveData.postValue(value)
    }

    fun getNetwork(): NetworkLiveData {
        return networkLiveData
    }

    fun getChannelNumber(): MutableLiveData<Int> {
        return channelNumberLiveData
    }

    fun setChannelNumber(number: Int) {
        channelNumberLiveData.postValue(number)
    }

    fun getBitrateList(): MutableLiveData<ArrayList<BitrateData>> {
        return bitrateListLiveData
    }

    /**
     * A null list is posted as it is, so observers must accept null; in that case the log shows
     * null for the size.
     */
    fun setBitrateList(list: ArrayList<BitrateData>?) {
        AppLog.logger.log("jdoe", "viewmodel setbitratelist:" + list?.size)
        bitrateListLiveData.postValue(list)
    }

    fun getBitrateIndex(): MutableLiveData<Int> {
        return bitrateIndexLiveData
    }

    fun setBitrateIndex(index: Int) {
        bitrateIndexLiveData.postValue(index)
    }

    fun getReload(): MutableLiveData<Boolean> {
        return reloadLiveData
    }

    fun triggerReload() {
        // Posts true every time, so each delivered post notifies observers even though the value
        // does not change; showSettings and showBitrate use this same LiveData.
        reloadLiveData.postValue(true)
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun getDuration(): MutableLiveData<Int> {
        return durationLiveData
    }

    fun setDuration(duration: Int) {
        durationLiveData.postValue(duration)
    }

    //remote util
    fun getChannel(): MutableLiveData<ChannelData?> {
        return repository.getChannelLiveData()
    }

    fun loadChannel(index: Int) {
        repository.loadChannel(index)
    }

    fun logChannelView(fsAssetID: String) {
        repository.logChannelView(fsAssetID)
    }

    fun reportPlayerError(errMessage: String) {
        repository.reportPlayerError(errMessage)
    }



    /**
     * Navigation requests of the fragments hosted by the activity that owns this view model: the
     * activity navigates its nav host to each id posted here.
     */
    val newFragmentId = MutableLiveData<Int>()

    fun navigate(id: Int) {
        // A newly attached observer also receives the last id set, because LiveData keeps its
        // latest value.
        newFragmentId.setValue(id)
    }

    fun navigateTo(id: Int) {
        newFragmentId.setValue(id)
    }

    // The names the live screens use, on the members above.
    /** The channel number asked for; the live view observes it and loads that channel. */
    val changeChannel: MutableLiveData<Int> get() = channelNumberLiveData
    /**
     * Same LiveData as changeChannel, so both see every number set through changeChannel,
     * switchChannel or setChannel.
     */
    val currentChannelId: MutableLiveData<Int> get() = channelNumberLiveData
    fun changeChannel(number: Int) = setChannelNumber(number)
    fun switchChannel(number: Int) = setChannelNumber(number)
    fun setChannel(number: Int) = setChannelNumber(number)
    /**
     * Unlike the three setters above, this loads the channel through the repository instead of
     * posting the number; the result arrives on channelData.
     */
    fun setCurrentChannel(number: Int) = loadChannel(number)
    val channelData: MutableLiveData<ChannelData?> get() = getChannel()

    /** The channel played before the current one (DPAD_LEFT goes back to it). */
    fun setPreviousChannel(number: Int) { channelIndex = number }
    fun setChannelId(number: Int) { channelIndex = number }
    fun getChannelId(): Int = channelIndex

    fun setPlayAd(value: Boolean) = setPlaybackFlag(value)
    fun showError(code: String) = reportPlayerError(code)
    fun sendAlive(fsAssetID: String) = logChannelView(fsAssetID)
    /**
     * Same LiveData as getLoading.
     */
    val countdownShowing: MutableLiveData<Boolean> get() = loadingLiveData

    /** The settings ask the live view for the bitrate list (showBitrate); a pick comes back on changeBitrate. */
    fun showSettings() = triggerReload()
    val showBitrate: MutableLiveData<Boolean> get() = reloadLiveData
    /**
     * Same LiveData as getBitrateIndex, so a pick posted through setBitrateIndex arrives here.
     */
    val changeBitrate: MutableLiveData<Int> get() = bitrateIndexLiveData

    /** true shows the channel banner, false hides it. */
    private val controlVisibleLiveData = MutableLiveData<Boolean>()
    fun getControlVisible(): MutableLiveData<Boolean> = controlVisibleLiveData
    fun setControlVisible(visible: Boolean) = controlVisibleLiveData.setValue(visible)

    /**
     * PLAY_INIT is the state set at construction; no transition between these states is enforced
     * here, because setPlayState accepts any of them.
     */
    enum class PlayerState { PLAY_INIT, PLAYING, PLAY_4H, NO_LOGIN, PLAY_ERROR }
}

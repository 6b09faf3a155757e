/*
 * Forwards channel-URL work to a ChannelUrlRepository and returns the repository's MutableLiveData
 * fields as they are, so observers here and any writers share the repository's instances.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.data.ChannelURLData
import tv.cybenex.video.model.repository.ChannelUrlRepository

class LiveViewModel(context: Application) : AndroidViewModel(context) {

    private val repository = ChannelUrlRepository(context)

    fun loadChannelUrl(channelData: ChannelData) {
        repository.loadChannelUrl(channelData)
    }

    val errorMessage: MutableLiveData<String>
        get() = repository.errorMessage

    val channelUrl: MutableLiveData<ChannelURLData>
        get() = repository.channelUrl

    fun reportError(url: String) {
        repository.reportError(url)
    }

    /**
     * The value type is nullable, so observers must handle null as well as true and false.
     */
    fun getUrlLoadFailed(): MutableLiveData<Boolean?> {
        return repository.urlLoadFailed
    }

    /** Probes a play URL; the answer arrives on checkSuccess. */
    fun checkUrl(url: String) {
        repository.checkUrl(url)
    }

    val checkSuccess: MutableLiveData<Boolean>
        get() = repository.checkSuccess

}

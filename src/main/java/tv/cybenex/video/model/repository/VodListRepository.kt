/*
 * Forwards video lists read from local storage into vodList. Each loadVodList call attaches one
 * more source while earlier sources stay attached, so vodList holds whichever list was emitted
 * last.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.data.VodData

class VodListRepository(context: Application) {
    private val localSource = LocalDataSource(context)
    val vodList = MediatorLiveData<ArrayList<VodData>>()

    fun loadVodList(typeCode: String, code: String) {
        vodList.addSource(localSource.getVod(typeCode, code)) { data ->
            vodList.value = data
        }
    }
}

/*
 * Wraps two favorite-channel calls on LocalDataSource, each keyed by an index, and republishes
 * their Boolean results through two MediatorLiveData fields via postValue.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import tv.cybenex.video.model.LocalDataSource

class FlagRepository(context: Application) {

    private val localStore = LocalDataSource(context)

    private val firstFlagLiveData = MediatorLiveData<Boolean>()
    private val secondFlagLiveData = MediatorLiveData<Boolean>()

    fun getFirstFlagLiveData(): MediatorLiveData<Boolean> = firstFlagLiveData
    fun getSecondFlagLiveData(): MediatorLiveData<Boolean> = secondFlagLiveData

    fun loadFirstFlag(index: Int) {
        // The checkFavoriteExist result is published on secondFlagLiveData, while loadSecondFlag
        // fills firstFlagLiveData. No source is ever removed, so each call leaves its source
        // attached.
        secondFlagLiveData.addSource(localStore.checkFavoriteExist(index), object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                secondFlagLiveData.postValue(t)
            }
        })
    }

    fun loadSecondFlag(index: Int) {
        firstFlagLiveData.addSource(localStore.setFavoriteChannel(index), object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                firstFlagLiveData.postValue(t)
            }
        })
    }
}

/*
 * Forwards the first and second flag loads, each with an index, to a FlagRepository and returns
 * that repository's Boolean MutableLiveData for each flag.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import tv.cybenex.video.model.repository.FlagRepository

class SettingViewModel(context: Application) : AndroidViewModel(context) {

    private val repository = FlagRepository(context)

    fun loadSecondFlag(index: Int) {
        repository.loadSecondFlag(index)
    }

    fun loadFirstFlag(index: Int) {
        repository.loadFirstFlag(index)
    }

    fun getSecondFlag(): MutableLiveData<Boolean> {
        // The caller gets the repository's own MutableLiveData, so a write made through it reaches
        // every observer.
        return repository.getSecondFlagLiveData()
    }

    fun getFirstFlag(): MutableLiveData<Boolean> {
        return repository.getFirstFlagLiveData()
    }

}

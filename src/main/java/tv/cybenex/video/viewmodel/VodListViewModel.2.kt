package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import tv.cybenex.video.model.data.VodData
import tv.cybenex.video.model.repository.VodListRepository

class VodListViewModel(context: Application) : AndroidViewModel(context)  {

    /**
     * Returns the repository's own MutableLiveData, so anything holding it can also post values.
     */
    val typedVods: MutableLiveData<ArrayList<VodData>> get() = typeRepository.vodList

    private var typeRepository = VodListRepository(context)

    fun loadVodsByType(typeCode: String, code: String) {
        typeRepository.loadVodList(typeCode, code)
    }

}

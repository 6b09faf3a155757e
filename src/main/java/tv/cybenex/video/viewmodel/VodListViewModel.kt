/*
 * Backs the VOD list screens. Categories, lists by category, lists by type and client variables
 * all load through a VodRepository. loadVodsByType instead goes through a separate
 * VodListRepository, whose list is read from typedVods.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import tv.cybenex.video.model.data.VodCategoryData
import tv.cybenex.video.model.data.VodClientVar
import tv.cybenex.video.model.data.VodData
import tv.cybenex.video.model.repository.VodListRepository
import tv.cybenex.video.model.repository.VodRepository

class VodListViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * VodRepository is used here as the repository for every load.
     */
    private val repository = VodRepository(context)

    fun loadCategories(typeCode: String?) {
        repository.loadCategories(typeCode)
    }

    val categories: MutableLiveData<ArrayList<VodCategoryData>?>
        get() = repository.categories

    fun loadVodList(typeCode: String, fsCode: String) {
        repository.loadVodList(typeCode, fsCode)
    }

    val vodList: MutableLiveData<ArrayList<VodData>>
        get() = repository.vodList

    fun loadVodListByType(typeCode: String) {
        repository.loadVodListByType(typeCode)
    }

    fun getVodListByType(): MutableLiveData<ArrayList<VodData>> {
        return repository.vodListByType
    }

    fun loadClientVars() {
        repository.loadClientVars()
    }

    val clientVars: MutableLiveData<ArrayList<VodClientVar>>
        get() = repository.clientVars

    /**
     * This property has no backing field, so reading typeRepository before its declaration is
     * fine: the getter only runs on access, after construction has set it.
     */
    val typedVods: MutableLiveData<ArrayList<VodData>> get() = typeRepository.vodList

    private var typeRepository = VodListRepository(context)

    /**
     * Reads from typedVods, the VodListRepository's vodList, not from this view model's vodList,
     * even though the arguments mirror loadVodList.
     */
    fun loadVodsByType(typeCode: String, code: String) {
        typeRepository.loadVodList(typeCode, code)
    }

}

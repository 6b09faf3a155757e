/*
 * Holds member-page state. At creation it builds a UserData that carries the formatted stored user
 * ID, and it forwards service, purchase and coupon calls to a PurchaseRepository whose LiveData it
 * exposes.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import tv.cybenex.video.model.data.PurchaseInfoData
import tv.cybenex.video.model.data.ServiceInfoData
import tv.cybenex.video.model.data.UserData
import tv.cybenex.video.model.repository.PurchaseRepository
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.NetworkUtils

class MemberViewModel(context: Application) : AndroidViewModel(context) {

    private val repository = PurchaseRepository(context)

    /**
     * Only userID is filled in here; the other UserData fields keep their defaults.
     */
    val userInfo: UserData = UserData()

    init {
        AppLog.logger.log("jdoe", "MemberViewModel")
        // Throws if AppPreferences.user is null, so create this view model only when a user is
        // stored.
        val userId = AppPreferences.user!!
        val user = NetworkUtils.formatUserId(userId)
        userInfo.userID = user
    }

    fun loadServiceInfo() {
        repository.loadServiceInfo()
    }

    val serviceInfo: LiveData<ArrayList<ServiceInfoData>>
        get() = repository.getServiceInfoLiveData()

    fun loadPurchaseInfo() {
        repository.loadPurchaseInfo()
    }

    val purchaseInfo: LiveData<ArrayList<PurchaseInfoData>>
        get() = repository.getPurchaseInfoLiveData()

    fun useCouponCode(coupon: String, validate: String) {
        repository.useCouponCode(coupon, validate)
    }

    val couponResult: LiveData<Pair<Boolean, String>>
        get() = repository.getCouponResultLiveData()

}

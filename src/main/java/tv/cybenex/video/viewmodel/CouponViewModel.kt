/*
 * Forwards coupon redemption to its own PurchaseRepository, separate from the one MemberViewModel
 * creates, and exposes the result as a Boolean and String pair.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import tv.cybenex.video.model.repository.PurchaseRepository

class CouponViewModel(context: Application) : AndroidViewModel(context) {

    private val repository = PurchaseRepository(context)

    fun useCouponCode(couponCode: String, validateCode: String) {
        repository.useCouponCode(couponCode, validateCode)
    }

    val couponResult: LiveData<Pair<Boolean, String>>
        get() = repository.getCouponResultLiveData()

}

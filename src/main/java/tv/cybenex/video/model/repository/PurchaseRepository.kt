/*
 * Fetches service and purchase information and redeems coupon codes through VideoRepository,
 * turning each raw JSON reply into typed data on a MediatorLiveData. Gson parses each reply twice:
 * first into ApiResponseData to read status_code, then its responseData into a ResponseData of the
 * expected payload. An anonymous TypeToken keeps the generic element type through erasure. Only a
 * status_code of 200 publishes anything; other codes and any parse exception leave the field at
 * its last value. Service and purchase requests carry the stored token and encryption key from
 * AppPreferences; the coupon request carries only its two codes.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.VideoRepository
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.CouponData
import tv.cybenex.video.model.data.PurchaseInfoData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.model.data.ServiceInfoData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences

class PurchaseRepository(context: Application) {

    private val remoteApi = VideoRepository(context)

    private val localStore = LocalDataSource(context)
    fun getLocalStore(): LocalDataSource = localStore

    private val serviceInfoLiveData = MediatorLiveData<ArrayList<ServiceInfoData>>()
    private val purchaseInfoLiveData = MediatorLiveData<ArrayList<PurchaseInfoData>>()
    private val messageLiveData = MediatorLiveData<String>()
    /**
     * First is whether the redemption succeeded; second is the text to show, either a built
     * confirmation or the server's errMessage.
     */
    private val couponResultLiveData = MediatorLiveData<Pair<Boolean, String>>()

    fun getServiceInfoLiveData(): MediatorLiveData<ArrayList<ServiceInfoData>> = serviceInfoLiveData
    fun getPurchaseInfoLiveData(): MediatorLiveData<ArrayList<PurchaseInfoData>> = purchaseInfoLiveData
    fun getCouponResultLiveData(): MediatorLiveData<Pair<Boolean, String>> = couponResultLiveData

    fun loadServiceInfo() {
        val virtualEnvelope = JSONObject().apply {
            put("fsVALUE", AppPreferences.token)
            put("fsENC_KEY", AppPreferences.encKey)
        }
        // The request carries the encryption key, so only the call is logged
        AppLog.logger.log("tvdev", "getServiceInfo")

        val source = remoteApi.fetchServiceInfo(virtualEnvelope.toString())
        // Every call adds one more source and none is removed, so a repeated load leaves earlier
        // replies attached and able to post.
        serviceInfoLiveData.addSource(source, object : Observer<String> {
            override fun onChanged(t: String?) {
                try {
                    AppLog.logger.log("tvdev", "getServiceInfo:"+t)
                    val serviceInfoRoot = Gson().fromJson(t, ApiResponseData::class.java)
                    if (serviceInfoRoot.status_code ==200){
                        val type =object: TypeToken<ResponseData<ArrayList<ServiceInfoData>>>() {}.type
                        val response = Gson().fromJson<ResponseData<ArrayList<ServiceInfoData>>>(serviceInfoRoot.responseData, type)
                        // What is posted is the list returned by addPurchaseHints, not the parsed
                        // list directly.
                        serviceInfoLiveData.postValue(localStore.addPurchaseHints(response.data))
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    fun loadPurchaseInfo() {
        val clsAppIdentityValidateArus = JSONObject().apply {
            put("fsVALUE", AppPreferences.token)
            put("fsENC_KEY", AppPreferences.encKey)
        }
        // The identity object is nested under its own key rather than merged, so this request has
        // one more level than loadServiceInfo's.
        val virtualEnvelope = JSONObject().apply {
            put("fsOTPW", "")
            put("clsAPP_IDENTITY_VALIDATE_ARUS", clsAppIdentityValidateArus)
        }

        // The request carries the encryption key, so only the call is logged
        AppLog.logger.log("tvdev", "getPurchaseInfo")

        val source = remoteApi.fetchPurchaseInfo(virtualEnvelope.toString())
        purchaseInfoLiveData.addSource(source, object : Observer<String> {
            override fun onChanged(t: String?) {
                try {
                    AppLog.logger.log("tvdev", "getPurchaseInfoData:"+t)
                    val purchaseInfoRoot = Gson().fromJson(t, ApiResponseData::class.java)
                    if (purchaseInfoRoot.status_code ==200){
                        val type =object: TypeToken<ResponseData<ArrayList<PurchaseInfoData>>>() {}.type
                        val response = Gson().fromJson<ResponseData<ArrayList<PurchaseInfoData>>>(purchaseInfoRoot.responseData, type)
                        purchaseInfoLiveData.postValue(response.data)
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    fun useCouponCode(couponCode: String, validateCode: String) {

        val sourceObject = JSONObject().apply {
            put("CouponCode", couponCode)
            put("ValidateCode", validateCode)
        }

        val source = remoteApi.useCoupon(sourceObject.toString())
        couponResultLiveData.addSource(source, object : Observer<String?> {
            override fun onChanged(t: String?) {
                // The raw reply is logged before parsing, so even unparseable replies appear in
                // the log.
                AppLog.logger.log("tvdev", "useCouponCode result:"+t)
                try {
                    val couponRoot = Gson().fromJson(t, ApiResponseData::class.java)
                    if (couponRoot.status_code == 200) {
                        val type =object: TypeToken<ResponseData<CouponData?>>() {}.type
                        // Gson can leave data null whatever the declared type, which is why
                        // couponData is read with safe calls below.
                        val response = Gson().fromJson<ResponseData<CouponData>>(couponRoot.responseData, type)
                        // A 200 status can still carry success false; that case posts false with
                        // the server's errMessage.
                        if (response.success) {
                            val couponData = response.data
                            AppLog.logger.log("tvdev", "purchaseName:"+couponData?.purchaseName)
                            AppLog.logger.log("tvdev", "purchaseName:"+couponData?.expireTime)
                            // With null data the templates still render, putting the text null in
                            // both slots, and the result is still posted as true.
                            val message = "您可以24小時無限收看【${couponData?.purchaseName}】至＊${couponData?.expireTime}＊"
                            couponResultLiveData.postValue(Pair(true, message))
                        } else {
                            couponResultLiveData.postValue(Pair(false, response.errMessage))
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
    }
}

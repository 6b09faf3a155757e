/*
 * Sends account-status lookups, registrations and passcode requests through VideoRepository and
 * turns each JSON reply into LiveData updates. Each call builds a JSON body, attaches the LiveData
 * that VideoRepository returns to a mediator, and detaches it on the first reply. The reply is an
 * envelope whose responseData string is parsed again as a ResponseData payload. Success feeds the
 * matching result field. A server-side refusal goes to the shared errorMessage and to GaTracker.
 * Registration also saves the session through LocalDataSource before it signals success.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.VideoRepository
import tv.cybenex.video.model.data.AccountStatusData
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.utils.ApiUrls
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.basic.GaTracker

/**
 * Results are split across three result LiveData fields plus one shared errorMessage. A non-200
 * envelope emits nothing anywhere; a parse exception is reported through errorMessage.
 */
class AccountRepository(context: Application) {

    private val api = VideoRepository(context)
    private val store = LocalDataSource(context)

    /**
     * Exposes the same LocalDataSource that register writes into, so callers can read the session
     * it saved.
     */
    val sessionStore get() = store

    val registerResult = MediatorLiveData<Boolean>()
    /**
     * Updated only when the server reports success and the payload carries non-null data.
     */
    val accountStatus = MediatorLiveData<AccountStatusData>()
    val passcodeResult = MediatorLiveData<Boolean>()
    /**
     * Shared by all three calls, so an observer cannot tell which request failed, and a later
     * failure overwrites an earlier message.
     */
    val errorMessage = MutableLiveData<String>()

    fun fetchAccountStatus(account: String) {
        val body = JSONObject().apply { put("fsUSER", account) }.toString()
        val source = api.fetchAccountStatus(body)
        // Removing the source on its first value makes each lookup one-shot. Calling again before
        // the first reply arrives adds a second source, and both replies still reach
        // accountStatus.
        accountStatus.addSource(source) { raw ->
            accountStatus.removeSource(source)
            fun handleAccountStatus(s: String?) {
                try {
                    val jsonObject = Gson().fromJson(s, ApiResponseData::class.java)
                    if (jsonObject.status_code != null && jsonObject.status_code == 200) {
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds an AccountStatusData inside ResponseData instead of a plain map.
                        val type = object : TypeToken<ResponseData<AccountStatusData>>() {}.type
                        val json = Gson().fromJson<ResponseData<AccountStatusData>>(
                            jsonObject.responseData,
                            type
                        )
                        if (json.success) {
                            // A successful reply with null data emits nothing at all.
                            json.data?.let { accountStatus.setValue(it) }
                        } else {
                            errorMessage.value = json.errMessage
                            GaTracker.getInstance().trackError(ApiUrls.ApiEndpoints.accountStatus, json.errMessage)
                        }
                    }
                } catch (e: Exception) {
                    // Falls back to toString for exceptions that carry no message, so errorMessage
                    // always gets a non-null text.
                    errorMessage.value = e.message ?: e.toString()
                }
            }

            handleAccountStatus(raw as String)
        }
    }

    fun register(account: String, password: String, passcode: String) {
        val body = JSONObject().apply {
            put("fsUSER", account)
            put("fsPASSWORD", password)
            put("fsPASSCODE", passcode)
        }.toString()
        val source = api.register(body)
        registerResult.addSource(source) { raw ->
            registerResult.removeSource(source)
            fun handleRegister(s1: String?) {
                try {
                    AppLog.logger.debug("devuser", "register result:$s1")
                    val jsonObject = Gson().fromJson(s1, ApiResponseData::class.java)
                    if (jsonObject.status_code != null && jsonObject.status_code == 200) {
                        val type = object : TypeToken<ResponseData<String>>() {}.type
                        val json = Gson().fromJson<ResponseData<String>>(
                            jsonObject.responseData,
                            type
                        )
                        if (json.success) {
                            // The session is saved before registerResult becomes true, so an
                            // observer reacting to true already finds it stored.
                            store.saveUserInfo(json.data, account)
                            registerResult.setValue(json.success)
                        } else {
                            errorMessage.value = json.errMessage
                            GaTracker.getInstance().trackError(ApiUrls.ApiEndpoints.register, json.errMessage)
                        }
                    }
                } catch (e: Exception) {
                    errorMessage.value = e.message ?: e.toString()
                }
            }

            handleRegister(raw as String)
        }
    }

    /**
     * The mode argument matters only when the server refuses the request; the body's other fields
     * are fixed values.
     */
    fun requestPasscode(account: String, mode: Int) {
        val body = JSONObject().apply {
            put("fnREGISTER_TYPE", 2)
            put("fsUSER", account)
            put("fsVALIDATE_TYPE", "1")
        }.toString()
        val source = api.requestPasscode(body)
        passcodeResult.addSource(source) { raw ->
            passcodeResult.removeSource(source)
            fun handlePasscode(s1: String?) {
                AppLog.logger.debug("devuser", "getpasscode:$s1")
                try {
                    val jsonObject = Gson().fromJson(s1, ApiResponseData::class.java)
                    if (jsonObject.status_code != null && jsonObject.status_code == 200) {
                        val type = object : TypeToken<ResponseData<String>>() {}.type
                        val json = Gson().fromJson<ResponseData<String>>(
                            jsonObject.responseData,
                            type
                        )
                        if (json.success) {
                            passcodeResult.value = json.success
                        } else {
                            GaTracker.getInstance().trackError(ApiUrls.ApiEndpoints.passcode, json.errMessage)

                            // With mode 1 a refusal is still reported to GaTracker, but
                            // passcodeResult receives true and errorMessage is left untouched. Any
                            // other mode puts the server's message into errorMessage instead.
                            if (mode == 1) {
                                passcodeResult.value = true
                            } else {
                                errorMessage.value = json.errMessage
                            }
                        }
                    }
                } catch (e: Exception) {
                    errorMessage.value = e.message ?: e.toString()
                }
            }

            handlePasscode(raw as String)
        }
    }
}

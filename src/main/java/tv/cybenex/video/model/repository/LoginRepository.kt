/*
 * Drives the sign-in flows: password login, QR-code login with status polling, device binding, and
 * login through a linked partner account. Each method posts a JSON body through VideoRepository
 * and parses the same two-level envelope, with an outer status_code and an inner ResponseData.
 * Successful login, polling and linking save the session in LocalDataSource before they emit. Only
 * login keeps a handle on its source, so cancelLogin and a repeated login can detach it.
 * pollQrCodeStatus detaches its source after the first reply, while loadQrCode, bindMachine and
 * linkLogin leave theirs attached.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.VideoRepository
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.QRCodeData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.model.data.UserData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences

class LoginRepository(context: Application) {
    private val api = VideoRepository(context)
    private val store = LocalDataSource(context)

    val sessionStore get() = store

    /**
     * Carries the text "success" or "failure". A parse exception emits nothing here.
     */
    val loginResult = MediatorLiveData<String>()
    val qrCode = MediatorLiveData<QRCodeData>()
    /**
     * Holds the inner ResponseData status, not the envelope status_code. 200 means the session has
     * already been saved, and any other value is passed through unchanged to the caller.
     */
    val pollStatus = MediatorLiveData<Int>()
    /**
     * Possible values are "success", the server's own error text, "no_network" for any non-200
     * envelope, and "failure" when parsing throws.
     */
    val machineBindingResult = MediatorLiveData<String>()
    val linkResult = MediatorLiveData<String>()
    /**
     * Only login and linkLogin write to it, on a server-side refusal. It has no sources and is
     * used as a plain settable holder.
     */
    val errorMessage = MediatorLiveData<String>()

    /** The sign-in request still answering into loginResult; cancelLogin drops it. */
    private var loginSource: androidx.lifecycle.LiveData<String>? = null

    fun login(account: String, password: String) {
        val body = JSONObject().apply {
            put("fsUSER", account)
            put("fsPASSWORD", password)
            put("fsENC_KEY", AppPreferences.encKey)
        }.toString()

        val source = api.signIn(body)
        // Detaching the previous request first means only the latest login can answer. The source
        // is not removed after it replies, so loginSource stays set until the next login or
        // cancelLogin.
        loginSource?.let { loginResult.removeSource(it) }
        loginSource = source
        loginResult.addSource(source) { raw ->
            fun handleLogin(s: String?) {
                AppLog.logger.debug("devuser", "loginData observe:$s")
                // Any exception while parsing is swallowed, so loginResult gets no value for that
                // reply.
                try {
                    val jsonObject: ApiResponseData =
                        Gson().fromJson(s, ApiResponseData::class.java)
                    if (jsonObject.status_code != null && jsonObject.status_code == 200) {
                        val type = object : TypeToken<ResponseData<String>>() {}.type
                        val json: ResponseData<String> =
                            Gson().fromJson(jsonObject.responseData, type)
                        if (json.success) {
                            store.saveUserInfo(json.data, account)
                            loginResult.setValue("success")
                        } else {
                            errorMessage.setValue(json.errMessage)
                            // A server refusal sets errorMessage before "failure", whereas a
                            // non-200 envelope below emits "failure" without a message.
                            loginResult.setValue("failure")
                        }
                    } else {
                        loginResult.setValue("failure")
                    }
                } catch (e: Exception) {
                }
            }

            handleLogin(raw as String)
        }
    }

    fun loadQrCode() {
        // The source is never removed, so any later value it emits is parsed again. Repeated calls
        // stack further sources onto qrCode.
        qrCode.addSource(api.fetchQrCode()) { raw ->
            fun handleQrCode(s: String?) {
                AppLog.logger.debug("devuser", "getQRCODE~~~~~~~~~~:$s")
                try {
                    val jsonObject = Gson().fromJson(s, ApiResponseData::class.java)
                    if (jsonObject.status_code != null && jsonObject.status_code == 200) {
                        val type = object : TypeToken<ResponseData<QRCodeData>>() {}.type
                        val json = Gson().fromJson<ResponseData<QRCodeData>>(
                            jsonObject.responseData,
                            type
                        )
                        if (json.success) {
                            qrCode.setValue(json.data)
                        }
                    }
                } catch (e: Exception) {
                }
            }

            handleQrCode(raw as String)
        }
    }

    /**
     * Each call is one-shot: the source is detached on its first value, and the caller issues a
     * new call to poll again.
     */
    fun pollQrCodeStatus(sessionID: String) {
        val body = JSONObject().apply { put("SessionID", sessionID) }.toString()
        val source = api.pollQrCode(body)
        pollStatus.addSource(source) { raw ->
            pollStatus.removeSource(source)
            fun handlePollStatus(s: String?) {
                AppLog.logger.debug("devuser", "checkQRCodePolling:$s")
                try {
                    val jsonObject = Gson().fromJson(s, ApiResponseData::class.java)
                    if (jsonObject.status_code != null && jsonObject.status_code == 200) {
                        val type = object : TypeToken<ResponseData<UserData>>() {}.type
                        val json = Gson().fromJson<ResponseData<UserData>>(
                            jsonObject.responseData,
                            type
                        )
                        // The token and userID from UserData are stored before pollStatus is set,
                        // so an observer seeing 200 finds the session saved.
                        if (json.status == 200) {
                            val apiUserInfoData = json.data
                            store.saveUserInfo(apiUserInfoData!!.token, apiUserInfoData.userID)
                        }
                        pollStatus.setValue(json.status)
                    }
                } catch (e: Exception) {
                    // no-op
                }
            }

            handlePollStatus(raw as String)
        }
    }

    fun bindMachine() {
        val jsonObject = JSONObject().apply {
            put("fsMAC_ADDRESS", AppPreferences.deviceMac)
            put("fsFROM", "BANDOTT")
        }
        val identity = JSONObject().apply {
            put("fsVALUE", AppPreferences.token)
            put("fsENC_KEY", AppPreferences.encKey)
        }
        // The identity block is nested as a JSON object under its own key, not flattened into the
        // top-level body.
        jsonObject.put("clsAPP_IDENTITY_VALIDATE_ARUS", identity)

        AppLog.logger.debug("devuser", "memberMachineBinding send")
        val body = jsonObject.toString()
        machineBindingResult.addSource(api.bindMachine(body)) { raw ->
            fun handleBinding(s: String?) {
                AppLog.logger.debug("devuser", "memberMachine observe:$s")
                try {
                    val json: ApiResponseData =
                        Gson().fromJson(s, ApiResponseData::class.java)
                    if (json.status_code != null && json.status_code == 200) {
                        val type = object : TypeToken<ResponseData<String>>() {}.type
                        val responseData: ResponseData<String> =
                            Gson().fromJson(json.responseData, type)
                        if (responseData.success) {
                            machineBindingResult.setValue("success")
                        } else {
                            machineBindingResult.setValue(responseData.errMessage)
                        }
                    } else {
                        // Any non-200 envelope maps to "no_network", whatever the cause.
                        machineBindingResult.setValue("no_network")
                    }
                } catch (e: Exception) {
                    machineBindingResult.setValue("failure")
                }
            }

            handleBinding(raw as String)
        }
    }

    /**
     * Stops a pending login: its answer no longer reaches loginResult.
     */
    fun cancelLogin() {
        loginSource?.let { loginResult.removeSource(it) }
        // Cleared so that a following login has no stale source to remove.
        loginSource = null
    }

    /**
     * Signs in with the partner's member id (loginType names the partner) and saves the session it
     * answers with; emits "success" or "failure" on linkResult.
     */
    fun linkLogin(id: String, loginType: String) {
        val body = JSONObject().apply {
            put("fsUSER", id)
            put("fsLOGIN_TYPE", loginType)
            put("fsENC_KEY", AppPreferences.encKey)
        }.toString()
        linkResult.addSource(api.checkLinked(body)) { raw ->
            AppLog.logger.debug("devuser", "linkLogin observe:$raw")
            try {
                val jsonObject = Gson().fromJson(raw, ApiResponseData::class.java)
                if (jsonObject.status_code != null && jsonObject.status_code == 200) {
                    val type = object : TypeToken<ResponseData<String>>() {}.type
                    val json: ResponseData<String> = Gson().fromJson(jsonObject.responseData, type)
                    if (json.success) {
                        store.saveUserInfo(json.data, id)
                        linkResult.setValue("success")
                        // Returning from the lambda skips the trailing "failure" emission below.
                        return@addSource
                    }
                    // A refusal records the server's message and then falls through to emit
                    // "failure".
                    errorMessage.setValue(json.errMessage)
                }
                // Reached both after a refusal and directly for a non-200 envelope; the latter
                // leaves errorMessage unchanged.
                linkResult.setValue("failure")
            } catch (e: Exception) {
                linkResult.setValue("failure")
            }
        }
    }
}

/*
 * Refreshes account settings in the background. The worker posts the stored token and encryption
 * key as JSON to the account-info endpoint and parses the reply in two stages. On success it
 * copies promoDay into ApiUrls.invalidIndex. Any exception from the request, the parsing or
 * missing data is logged, and the work is reported as failed.
 */
package tv.cybenex.video.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject
import tv.cybenex.video.http.HttpClient
import tv.cybenex.video.model.data.AccountInfoData
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.utils.ApiUrls
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences

class AccountInfoWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        // A reply with a non-200 or missing status code, or with success false, throws nothing, so
        // the work still counts as successful and invalidIndex keeps its old value.
        return try {
            syncAccountInfo()
            Result.success()
        } catch (e: Exception) {
            AppLog.logger.log("appsync", "catch:" + e.message)
            Result.failure()
        }
    }

    /**
     * Synchronized locks only this worker instance, so separate worker instances can still sync at
     * the same time.
     */
    @Synchronized
    @Throws(JSONException::class)
    fun syncAccountInfo() {
        AppLog.logger.log("appsync", "account info synchronize start")
        val requestJson = JSONObject().apply {
            val identity = JSONObject().apply {
                put("fsVALUE", AppPreferences.token)
                put("fsENC_KEY", AppPreferences.encKey)
            }
            put("clsAPP_IDENTITY_VALIDATE_ARUS", identity)
        }
        val result = HttpClient.httpPost(ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.accountInfo, requestJson.toString(), "application/json")
        AppLog.logger.log("appsync", "account result:$result")
        val apiResponseData = Gson().fromJson(result, ApiResponseData::class.java)
        if (apiResponseData.status_code != null && apiResponseData.status_code == 200) {
            // The responseData string is parsed a second time. An anonymous TypeToken subclass
            // keeps the generic AccountInfoData type that a plain class literal would erase.
            val data: ResponseData<AccountInfoData> = Gson().fromJson(apiResponseData.responseData, object : TypeToken<ResponseData<AccountInfoData>>() {}.type)
            if (data.success) {
                // If data is null while success is true, a NullPointerException is thrown, which
                // doWork turns into failure.
                data.data?.run {
                    ApiUrls.invalidIndex = promoDay
                } ?: kotlin.run { throw NullPointerException() }
            }
        }
    }
}

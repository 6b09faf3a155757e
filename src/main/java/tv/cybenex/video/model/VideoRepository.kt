/*
 * Wraps backend calls so each answers through its own LiveData<String> holding the raw response
 * text. Each fetch method creates a fresh MutableLiveData, starts an AsyncHttp GET or POST, and
 * hands the callback's result to that LiveData with postValue. URLs are plain string
 * concatenations: ApiConfig's api_domain plus an ApiUrls endpoint for content, login and purchase
 * calls, SystemProperties.getBaseUrl() plus an endpoint for config, client-var, QR, passcode,
 * registration and coupon calls, and ApiUrls helpers for search. Nothing is parsed or cached here
 * except in countServices, which waits for its response and returns a number; the report and save
 * methods send and discard the result.
 */
package tv.cybenex.video.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tv.cybenex.video.http.AsyncHttp
import tv.cybenex.video.http.HttpClient
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.model.data.ServiceInfoData
import tv.cybenex.video.utils.ApiUrls
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.SystemProperties

/**
 * Each call builds its own LiveData, so two calls to the same method never share a result, and a
 * returned LiveData has no value until its request's callback posts one.
 */
class VideoRepository(mContext:Context) {
    private var context = mContext

    private val channelData = MutableLiveData<String>()
    private val vodData = MutableLiveData<String>()
    private val searchData = MutableLiveData<String>()

    fun fetchUpdateContent():LiveData<String> {
        // postValue is used rather than setValue because onResult is not tied to the main thread;
        // if several values are posted before the main thread runs, observers see only the last.
        val liveData = MutableLiveData<String>()
        // The last VOD sync time (seconds) is appended to the end of the path with no separator
        // added, so the endpoint constant must already end where it belongs.
        AsyncHttp.requestAsync("GET", ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.updateContent + AppPreferences.vodUpdate, null, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                // If AsyncHttp never calls onResult, this LiveData keeps no value and observers
                // are never notified.
                liveData.postValue(result)
            }
        })
        // Returned at once, before the request completes; the caller has to observe it to get the
        // response.
        return liveData
    }

    /**
     * The body is sent exactly as given, labelled application/json; nothing here checks that it is
     * valid JSON.
     */
    fun fetchChannelSets(data:String):LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync( ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.tvChannelSet, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * GET with a null body; the content type is still passed as application/json.
     */
    fun fetchAllChannels():LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.requestAsync( "GET", ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.allChannels, null, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    fun fetchVodIndex():LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.requestAsync( "GET", ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.mobileVodIndex, null, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * The response text is posted unparsed, so the caller decides what counts as a successful
     * sign-in.
     */
    fun signIn(data:String):LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync( ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.signIn, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    fun fetchChannelUrl(data:String):LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.channelUrl, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * Unlike the other GETs, the url is used whole with no domain prefix, and the method string
     * "GET_URL" with a null content type goes to AsyncHttp as given.
     */
    fun fetchByUrl(url:String):LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.requestAsync("GET_URL", url, null, null, object : AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * Same shape as signIn: the given JSON is posted and the raw reply is returned through a new
     * LiveData.
     */
    fun checkLogin(data:String):LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.isLogin, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * Posts to the same endpoint that countServices reads.
     */
    fun fetchServiceInfo(data:String):LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.serviceInfo, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    fun countServices(data:String) : Int{
        // Same endpoint as fetchServiceInfo, but read synchronously so a plain Int can be returned.
        val json = HttpClient.httpPost(ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.serviceInfo, data.toString(), "application/json")
        // Any exception from parsing, or from data being null at the data!! step, ends here as 0,
        // so a 0 result cannot tell an empty list from a failed request.
        try{
            val responseData : ApiResponseData = Gson().fromJson(json, ApiResponseData::class.java)
            // Only status_code 200 is read further; a null or any other code falls through to the
            // final return 0. For example, status 200 with an inner list of three entries returns
            // 3.
            if(responseData.status_code != null && responseData.status_code == 200) {
                // A TypeToken keeps the generic element type that is erased at runtime, so Gson
                // can build the nested ResponseData with a list of ServiceInfoData entries from
                // the inner payload.
                val type = object : TypeToken<ResponseData<ArrayList<ServiceInfoData>>>(){}.type
                return Gson().fromJson<ResponseData<ArrayList<ServiceInfoData>>>(responseData.responseData, type).data!!.size
            }
        }catch (e:Exception){
            return 0
        }
        return 0
    }

    /**
     * Raw purchase reply is posted unparsed for the caller to read.
     */
    fun fetchPurchaseInfo(data:String):LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.purchaseInfo, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * No LiveData is returned, so the caller cannot see the outcome; the reply is only written to
     * the log.
     */
    fun reportChannelPage(data:String) {
        AsyncHttp.postAsync(ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.addChannelPageView, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                AppLog.logger.log("devuser", "addChannelPage:" + result)
            }
        })
    }

    /**
     * The callback body is empty, so the server reply is discarded and failures go unreported.
     */
    fun reportEvent(data:String) {
        AsyncHttp.postAsync(ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.addLog, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
            }
        })
    }

    /**
     * Built on SystemProperties.getBaseUrl() rather than ApiConfig's api_domain, so this URL does
     * not depend on the domain ApiConfig holds.
     */
    fun fetchAppConfig(data:String):LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync( SystemProperties.getBaseUrl() + ApiUrls.ApiEndpoints.appConfig, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * Posts the given binding data as-is; the reply is returned unparsed.
     */
    fun bindMachine(data:String):LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.machineBinding, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    fun checkLinked(data:String):LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync( ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.isLinked, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * vodType is concatenated unencoded, so a null becomes the text "null" in the path. For
     * example, "Movie" gives the vod endpoint followed by "MovieType/L".
     */
    fun fetchCategoryList(vodType: String?): LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.requestAsync( "GET", ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.vod + vodType + "Type/L", null, "application/json",  object : AsyncHttp.ApiCallback {
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * Path parts are joined without encoding: category "Drama" and fsVodNo "123" give the vod
     * endpoint followed by "DramaEpisode/123".
     */
    fun fetchEpisodes(category: String, fsVodNo: String): LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.requestAsync("GET", ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.vod + category + "Episode/" + fsVodNo, null, "application/json", object : AsyncHttp.ApiCallback {
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * The Int episode is turned into text by concatenation: "Drama", "123" and 4 give the vod
     * endpoint followed by "DramaEpisodeDetail/123/4".
     */
    fun fetchEpisodeDetail(category: String, vodNo: String, episode:Int): LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.requestAsync("GET", ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.vod + category + "EpisodeDetail/" + vodNo + "/" + episode, null, "application/json", object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * For "Drama" and "123" the path ends in "DramaRelated/123/L"; as in the other vod calls,
     * nothing is URL-encoded here.
     */
    fun fetchRelated(category: String, vodNo: String): LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.requestAsync("GET", ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.vod + category + "Related/" + vodNo + "/L", null, "application/json", object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * Posts the given request body to the vodUrl endpoint; the reply is returned unparsed.
     */
    fun fetchVodUrl(data:String): LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(ApiConfig.getInstance().api_domain + ApiUrls.ApiEndpoints.vodUrl, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * Uses SystemProperties.getBaseUrl(), not api_domain, like the other client-var and account
     * endpoints below.
     */
    fun fetchClientVars(data: String):LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(SystemProperties.getBaseUrl() + ApiUrls.ApiEndpoints.clientVarGet, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * Write-only: the response is ignored, unlike fetchClientVars, which reads from the same base
     * URL.
     */
    fun saveClientVar(data:String) {
        AsyncHttp.postAsync(SystemProperties.getBaseUrl() + ApiUrls.ApiEndpoints.clientVarSet, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
            }
        })
    }

    fun fetchSearchCount(query: String): LiveData<String> {
        val liveData = MutableLiveData<String>()
        // URLEncoder uses form encoding, so "red car" becomes "red+car"; searchCountUrl returns
        // the full URL, which is why no domain is prepended here.
        val url = ApiUrls.searchCountUrl(java.net.URLEncoder.encode(query, "UTF-8"))
        AsyncHttp.requestAsync("GET", url, null, "application/json", object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * query may be null, which searchResultUrl writes as "null"; any other query is URL-encoded first, as it asks.
     */
    fun fetchSearchResults(fsType: String, query: String?): LiveData<String> {
        val liveData = MutableLiveData<String>()
        val url = ApiUrls.searchResultUrl(fsType, query?.let { java.net.URLEncoder.encode(it, "UTF-8") })
        // The url from searchResultUrl is passed unchanged, with no domain prefix added.
        AsyncHttp.requestAsync("GET", url, null, "application/json", object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * The body is an empty string, though the content type still says application/json.
     */
    fun fetchQrCode(): LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(SystemProperties.getBaseUrl() + ApiUrls.ApiEndpoints.qrCode, "", "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * Each poll makes a new request and a new LiveData; earlier ones are not cancelled, so a
     * caller polling repeatedly observes each returned LiveData separately.
     */
    fun pollQrCode(data:String): LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(SystemProperties.getBaseUrl() + ApiUrls.ApiEndpoints.qrCodePolling, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * Posts the given data to the accountStatus endpoint on the base URL and returns the raw
     * reply.
     */
    fun fetchAccountStatus(data:String): LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(SystemProperties.getBaseUrl() + ApiUrls.ApiEndpoints.accountStatus, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * The given data is posted as-is to the passcode endpoint; the reply is posted unparsed.
     */
    fun requestPasscode(data:String): LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(SystemProperties.getBaseUrl() + ApiUrls.ApiEndpoints.passcode, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * Registration reply is returned as raw text; no status is checked here.
     */
    fun register(data:String): LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(SystemProperties.getBaseUrl() + ApiUrls.ApiEndpoints.register, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }

    /**
     * Like the other base-URL calls, the coupon reply reaches the caller only through the returned
     * LiveData.
     */
    fun useCoupon(data:String): LiveData<String> {
        val liveData = MutableLiveData<String>()
        AsyncHttp.postAsync(SystemProperties.getBaseUrl() + ApiUrls.ApiEndpoints.useCoupon, data, "application/json",  object :AsyncHttp.ApiCallback{
            override fun onResult(result: String) {
                liveData.postValue(result)
            }
        })
        return liveData
    }
}

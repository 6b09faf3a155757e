/*
 * Runs each HttpClient request on a new background thread and passes the resulting JSON string to
 * an ApiCallback, which is invoked on that worker thread, not the caller's.
 */
package tv.cybenex.video.http

object AsyncHttp {

    interface ApiCallback {

        fun onResult(result: String)

    }

    fun requestAsync(type: String?, strUrl: String, auth: String?, contentType: String?, callback: ApiCallback?) {
        object : Thread() {
            override fun run() {
                try {
                    var result: String = ""
                    // Any type other than GET_URL or GET leaves the result empty, and the callback
                    // still receives that empty string.
                    when (type) {
                        "GET_URL" -> result = HttpClient.requestStatus(strUrl, auth)
                        "GET" -> result = HttpClient.httpGet(strUrl, auth, contentType)
                    }
                    callback?.onResult(result)
                } catch (e: Exception) {
                }
            }
        }.start()
    }

    fun postAsync(url: String?, data: String, ContentType: String, callback: ApiCallback?) {
        object : Thread() {
            override fun run() {
                try {
                    // A null url throws here and, like any other failure, is caught silently, so
                    // the callback is not invoked.
                    callback?.onResult(HttpClient.httpPost(url!!, data, ContentType))
                } catch (e: Exception) {
                }
            }
        }.start()
    }
}

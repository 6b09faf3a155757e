/*
 * Process-wide wrapper around Firebase Analytics. getInstance lazily creates one shared tracker,
 * and init must be called once with a Context before any other call. Every tracking method then
 * builds a Bundle of parameters and hands it to logEvent, setUserId or setCurrentScreen. Calling a
 * tracking method before init throws a NullPointerException at the analytics!! access.
 */
package tv.cybenex.video.basic

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import tv.cybenex.video.utils.AppLog

class GaTracker {
    private var context: Context? = null
    private var analytics: FirebaseAnalytics? = null

    fun init(context: Context) {
        this.context = context
        analytics = FirebaseAnalytics.getInstance(context)
    }

    fun setUserId(userId: String) {
        AppLog.logger.log("jdoe", "GA setUserId:$userId")
        analytics!!.setUserId(userId)
    }

    fun trackScreen(activity: Activity, name: String) {
        AppLog.logger.log("jdoe", "GA view:$name")
        analytics!!.setCurrentScreen(activity,name, null)
    }

    fun trackLogin(method: String) {
        val bundle = Bundle()
        bundle.putString("method", method)
        analytics!!.logEvent("login", bundle)
    }

    fun logEvent(event: String) {
        val bundle = Bundle()
        analytics!!.logEvent(event, bundle)
    }

    /**
     * The caller chooses the parameter key; for example, logEvent("play", "channel", "5") sends
     * the event play with channel=5.
     */
    fun logEvent(event: String, category: String, value: String) {
        val bundle = Bundle()
        bundle.putString(category, value)
        analytics!!.logEvent(event, bundle)
    }

    fun trackPlayback(
            event: String,
            periodSec: Int,
            thresholdSec: Int,
            bufferStartTime: Long,
            bufferDuration: Long,
            periodStartTime: Long,
            periodCountSec: Int,
            bitrate:String,
            name:String?
    ) {
        val bundle = Bundle()
        bundle.putInt("periodSec", periodSec)
        bundle.putInt("thresholdSec", thresholdSec)
        bundle.putLong("bufferStartTime", bufferStartTime)
        bundle.putLong("bufferDuration", bufferDuration)
        bundle.putLong("periodStartTime", periodStartTime)
        bundle.putInt("periodCountSec", periodCountSec)
        // The bitrate is sent under the key changeBitrate, and a null name is passed to
        // Bundle.putString as a null value.
        bundle.putString("changeBitrate", bitrate)
        bundle.putString("name", name)
        analytics!!.logEvent(event, bundle)
    }

    fun logEvent(event: String, category1: String, value1: String?, category2: String, value2: String) {
        val bundle = Bundle()
        bundle.putString(category1, value1)
        bundle.putString(category2, value2)
        analytics!!.logEvent(event, bundle)
    }

    fun trackError(from: String, erroeMessage: String) {
        val bundle = Bundle()
        bundle.putString("from", from)
        // The error text goes under the key name, beside from, in a fixed error_message event.
        bundle.putString("name", erroeMessage)
        analytics!!.logEvent("error_message", bundle)
    }

    companion object {
        private var instance: GaTracker? = null

        /**
         * Synchronized so that two threads cannot each create a tracker; the instance is never
         * reset, so the state set by init lasts for the whole process.
         */
        @Synchronized
        fun getInstance(): GaTracker {
            if (instance == null) {
                instance = GaTracker()
            }
            return instance as GaTracker
        }
    }

}

/*
 * Starts a one-time background sync job when the TV launcher asks the app to initialize its
 * programs. Work is only enqueued here, so the receiver returns quickly and the job runs later
 * under WorkManager.
 */
package tv.cybenex.video.basic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.workers.TvMediaSynchronizer

class TvLauncherReceiver:BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        AppLog.verbose("tvlog", "onReceive ${intent.action}")
        // Only INITIALIZE_PROGRAMS is recognised: it publishes the preview channel; other actions
        // are ignored.
        when(intent.action){
            "android.media.tv.action.INITIALIZE_PROGRAMS"->{
                AppLog.verbose("tvlog","action:ACTION_INITIALIZE_PROGRAMS")
                // OneTimeWorkRequest.from builds a request with no constraints, and enqueue
                // returns without waiting for the work.
                WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(TvMediaSynchronizer::class.java))
            }
        }


    }
}

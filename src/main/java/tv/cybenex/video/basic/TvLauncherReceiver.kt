package tv.cybenex.video.basic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import tv.cybenex.video.utils.AppLog

class TvLauncherReceiver:BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        AppLog.verbose("tvlog", "onReceive ${intent.action}")
        // Only INITIALIZE_PROGRAMS is recognised, and it is only logged; other actions are
        // ignored.
        when(intent.action){
            "android.media.tv.action.INITIALIZE_PROGRAMS"->{
                AppLog.verbose("tvlog","action:ACTION_INITIALIZE_PROGRAMS")
            }
        }


    }
}

/*
 * Switches the player's channel in response to voice-command broadcasts, by name or by number,
 * through the PlayerViewModel given at construction. Because the receiver takes a constructor
 * argument, it has to be registered at runtime and not declared in the manifest. Failures are
 * logged and leave the channel unchanged.
 */
package tv.cybenex.video.basic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.changeChannelByName
import tv.cybenex.video.utils.changeChannelByNum
import tv.cybenex.video.view.PlayerActivity
import tv.cybenex.video.viewmodel.PlayerViewModel

class VoiceBrocastReceiver(private val playerViewModel: PlayerViewModel):BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        AppLog.verbose("ACMETV","VoiceBrocastReceiver action:${intent.action}")
        when(intent.action){
            PlayerActivity.channelNameAction()->{
                try {
                    AppLog.verbose("ACMETV","BROCAST GETCHANNEL NAME")
                    // The extra may be null; it is passed on as is.
                    val channelName = intent.getStringExtra("command_4g_name")
                    AppLog.verbose("ACMETV","BROCAST command_4g_name:" + channelName)
                    changeChannelByName(channelName, context, playerViewModel)
                } catch (ex: Exception) {
                    AppLog.verbose("ACMETV","BROCAST catch:" + ex.message)
                }
            }
            PlayerActivity.channelNumberAction()->{
                try {
                    AppLog.verbose("ACMETV","BROCAST GETCHANNEL NUM")
                    val strChannelNo = intent.getStringExtra("command_4g_num")
                    AppLog.verbose("ACMETV","BROCAST command_4g_num:$strChannelNo")
                    // A missing extra or non-numeric text such as "12a" throws here; the catch
                    // below logs it and no channel change happens.
                    changeChannelByNum(strChannelNo!!.toInt(), context, playerViewModel)
                }catch(ex:Exception){
                    AppLog.verbose("ACMETV","BROCAST catch:${ex.message}")
                }
            }
        }

    }
}

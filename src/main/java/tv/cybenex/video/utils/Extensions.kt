/*
 * Switches the player to a channel found in the channel database by name or number, and measures
 * text length with Latin letters counted as half. Lookups run on Dispatchers.IO in a new scope for
 * each call, so they are not tied to any lifecycle.
 */
package tv.cybenex.video.utils

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.cybenex.video.model.data.database.ChannelDatabase
import tv.cybenex.video.viewmodel.PlayerViewModel

fun changeChannelByName(name: String?, context: Context,playerViewModel: PlayerViewModel) {
    name?.let {
        // A null name, or no matching entity, does nothing; a match passes its fnNo to
        // changeChannel from the IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            val entity =
                ChannelDatabase.getInstance(context).channelDao.getChanneEntityFromName(it)
            entity?.let {
                AppLog.logger.verbose("HERAN","brocast channel:${it.fnNo} , ${it.fsName}")
                playerViewModel.changeChannel(it.fnNo)
            }
        }
    }
}

fun changeChannelByNum(num:Int?,context:Context,playerViewModel: PlayerViewModel) {
    num?.let {
        CoroutineScope(Dispatchers.IO).launch {
            val entity =
                ChannelDatabase.getInstance(context).channelDao.getChanneEntityFromNum(it)
            entity?.let {
                AppLog.logger.verbose("HERAN","CHANGE NUM SETID:" + it.fnSetID)
                AppLog.logger.verbose("HERAN","brocast channel:${it.fnNo} , ${it.fsName}")
                playerViewModel.changeChannel(it.fnNo)
            }
        }
    }
}

// Length of the text with each Latin letter counted as half a character.
fun countLatinLetters(text: String?): Int {
    if (text == null) return 0
    val regex = Regex("[a-z]", RegexOption.IGNORE_CASE)
    val count = regex.findAll(text).count()
    // Halving uses integer division: "ab中" gives 3 - 2/2 = 2, and "abc" gives 3 - 3/2 = 2.
    return text.length - count/2
}

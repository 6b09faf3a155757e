package tv.cybenex.video.view

import tv.cybenex.video.basic.BaseFullScreenActivity

/**
 * The live-TV player screen. Written by the launcher area with only what VoiceBrocastReceiver
 * reads: the broadcast actions of a voice command naming a channel (extra command_4g_name) or
 * giving its number (extra command_4g_num). The screen itself belongs to the live-TV issue.
 */
class PlayerActivity : BaseFullScreenActivity() {
    companion object {
        fun channelNameAction() = "tv.cybenex.video.action.VOICE_CHANNEL_NAME"
        fun channelNumberAction() = "tv.cybenex.video.action.VOICE_CHANNEL_NUMBER"
    }
}

/*
 * Holds runtime API and app settings in one process-wide instance that getInstance creates lazily
 * on its first call. Callers share and mutate that same object, so a value written by one part of
 * the app is seen by every other. Only the launch screen is also persisted, through
 * setLaunch_Screen.
 */
package tv.cybenex.video.model.data

import java.util.ArrayList

import tv.cybenex.video.utils.AppPreferences

class ApiConfig {
    var version: String? = null
    var upgrade = 0
    var upgrade_url: String? = null
    var vod_menu: ArrayList<VodMenu>? = null
    var block_category: ArrayList<String>? = null
    var launch_screen: String? = null
    var ad_delay: Long = 0
    var api_domain: String? = null
    var header_key: String? = null
    var vod_free_episode: Int = -1
    var periodSec: Int = 300
    var thresholdSec: Int = 30

    // Stores the launch screen and also persists it
    fun setLaunch_Screen(launch_screen: String) {
        this.launch_screen = launch_screen
        AppPreferences.launchScreen = launch_screen
    }

    companion object {
        private var instance: ApiConfig? = null
        /**
         * Synchronized so two threads racing on the first call cannot each build a separate
         * instance.
         */
        @Synchronized
        fun getInstance(): ApiConfig {
            if (instance == null) {
                instance = ApiConfig()
            }
            return instance!!
        }
    }
}

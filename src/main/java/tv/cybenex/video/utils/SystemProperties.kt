/*
 * Loads key-value settings from the system.properties asset once and exposes them as read-only
 * properties on the companion object. init must be called with a Context first; until then every
 * getter returns null, as it also does for a key the file lacks.
 */
package tv.cybenex.video.utils

import android.content.Context
import java.util.Properties

class SystemProperties(context: Context) {
    init{
        AppLog.verbose("etangel","system properties init")
    properties= Properties()
    // use closes the asset stream even when loading fails; a missing asset throws out of the
    // constructor and so out of init.
    context.assets.open("system.properties").use { inStream ->
        properties?.load(inStream)
    }
    }

        companion object {
            private var instance: SystemProperties? = null
            private var properties: Properties?=null

            /**
             * Loads the file only on the first call; later calls do not reload it.
             */
            fun init(context: Context) {
                if (instance == null) {
                    instance = SystemProperties(context)
                }
            }

            val apiDomain: String?
                get() = properties?.getProperty("api_domain")
            val key: String?
                get() = properties?.getProperty("key")
            val iv: String?
                get() = properties?.getProperty("iv")

            val bandottKey: String?
                get() = properties?.getProperty("bandott_key")
            val bandottIv: String?
                get() = properties?.getProperty("bandott_iv")

            /** The API base, as callers that build URLs from it name it. */
            fun getBaseUrl(): String? = apiDomain
            /** Hosts of the search service, illustration page, captcha images and programme list. */
            val searchDomain: String?
                get() = properties?.getProperty("search_domain")
            val illustrationDomain: String?
                get() = properties?.getProperty("illustration_domain")
            val captchaDomain: String?
                get() = properties?.getProperty("captcha_domain")
            val proglistDomain: String?
                get() = properties?.getProperty("proglist_domain")
            /** Base of the ad-config and ad-log service. */
            val adDomain: String?
                get() = properties?.getProperty("ad_domain")

    }
}

/*
 * Keeps the app's persistent settings in one private SharedPreferences file and exposes each as a
 * property on the companion object, so callers read and write them without holding an instance.
 * init must run once with a Context before any property is touched, because the constructor is
 * what fills the shared preferences reference that every accessor dereferences with !!. Getters
 * fall back to a fixed default when a key was never written. Setters write through apply(), so the
 * new value is visible at once in memory while the disk write happens in the background. Most
 * functions at the end give other names to the same stored values.
 */
package tv.cybenex.video.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Only init creates an instance, and the instance is never read here; constructing it once is what
 * opens the file for the companion.
 */
class AppPreferences protected constructor(context: Context) {
    companion object {
        /**
         * Shared by every accessor and null until the first construction, so any read or write
         * before init throws NullPointerException.
         */
        private var preferences: SharedPreferences?=null
        private const val prefsFileName = "FTV_TV"
        @Volatile
        private var instance: AppPreferences? = null
        /**
         * Creates the instance only on the first call; later calls, even with another Context,
         * keep the preferences opened the first time.
         */
        fun init(context: Context) {
            if (instance == null) {
                instance =
                    AppPreferences(context)
            }
        }

        /**
         * The strings under which each value is stored in the file; renaming one makes values
         * saved under the old name unreachable.
         */
        private const val deviceIdKey = "PREF_KEY_DEVICE_ID"
        private const val deviceMacKey = "PREF_KEY_DEVICE_MAC"
        private const val vodIsInitKey = "PREF_KEY_VOD_IS_INIT"
        private const val vodUpdateKey = "PREF_KEY_VOD_UPDATE"
        private const val channelUpdateKey = "PREF_KEY_CHANNEL_UPDATE"
        private const val agreementKey = "PREF_KEY_AGREEMENT"
        private const val programUpdateKey = "PREF_KEY_PROGRAM_UPDATE"
        private const val tokenKey = "PREF_KEY_TOKEN"
        private const val userKey = "PREF_KEY_USER"
        private const val lastChannelKey = "PREF_KEY_LAST_CHANNEL"
        private const val lastChannelSetKey = "PREF_KEY_LAST_CHANNEL_SET"
        private const val lastChannelSetIdKey = "PREF_KEY_LAST_CHANNEL_SET_ID"
        private const val launchScreenKey = "PREF_KEY_LAUNCH_SCREEN"
        private const val linkIdKey = "PREF_KEY_LINK_ID"
        private const val defaultStartKey = "PREF_KEY_DEFAULT_START"
        private const val vodIllustrationKey = "PREF_KEY_VOD_ILLUSTRATION"
        private const val defaultBitrateKey = "PREF_KEY_DEFAULT_BITRATE"
        private const val deviceCheckedKey = "PREF_KEY_DEVICE_CHECKED"
        private const val loginRequiredKey = "PREF_KEY_LOGIN_REQUIRED"

        /**
         * Returns an empty string, not null, when nothing was stored. A null passed to the setter
         * reaches putString, which SharedPreferences treats as removing the key, so the next read
         * gives the empty string again.
         */
        var deviceId: String?
            get()= preferences!!.getString(
                tv.cybenex.video.utils.AppPreferences.Companion.deviceIdKey,
                ""
            )
            set(value: String?) {
                preferences!!.edit().putString(
                    tv.cybenex.video.utils.AppPreferences.Companion.deviceIdKey,
                    value
                ).apply()
            }

        /**
         * Same rules as deviceId: empty string when unset, and a null written removes the key.
         */
        var linkId: String?
            get()= preferences!!.getString(
                tv.cybenex.video.utils.AppPreferences.Companion.linkIdKey,
                ""
            )
            set(value: String?) {
                preferences!!.edit().putString(
                    tv.cybenex.video.utils.AppPreferences.Companion.linkIdKey,
                    value
                ).apply()
            }

        var deviceMac: String?
            get()= preferences!!.getString(
                tv.cybenex.video.utils.AppPreferences.Companion.deviceMacKey,
                ""
            )
            set(value) {
                preferences!!.edit().putString(
                    tv.cybenex.video.utils.AppPreferences.Companion.deviceMacKey,
                    value
                ).apply()
            }


        /**
         * Declared nullable, but the setter's !! throws NullPointerException on null, so null can
         * never be stored here; the getter yields an empty string when nothing was saved.
         */
        var token: String?
            get()=preferences!!.getString(
                tv.cybenex.video.utils.AppPreferences.Companion.tokenKey,
                ""
            )
            set(value) {
                preferences!!.edit().putString(
                    tv.cybenex.video.utils.AppPreferences.Companion.tokenKey,
                    value!!
                ).apply()
            }

        /**
         * Same as token: reads give an empty string when unset, and writing null throws.
         */
        var user: String?
            get()=preferences!!.getString(
                tv.cybenex.video.utils.AppPreferences.Companion.userKey,
                ""
            )
            set(value) {
                preferences!!.edit().putString(
                    tv.cybenex.video.utils.AppPreferences.Companion.userKey,
                    value!!
                ).apply()
            }

        /**
         * The default passed to getString is non-null, so the !! does not fire for a missing key
         * and callers get an empty string rather than null.
         */
        var launchScreen: String
            get()=preferences!!.getString(
                tv.cybenex.video.utils.AppPreferences.Companion.launchScreenKey,
                ""
            )!!
            set(value) {
                preferences!!.edit().putString(
                    tv.cybenex.video.utils.AppPreferences.Companion.launchScreenKey,
                    value
                ).apply()
            }

        /**
         * Falls back to 53 when nothing was stored yet; defaultChannelNo below reads this same
         * value.
         */
        var lastChannel: Int
            get()=preferences!!.getInt(
                tv.cybenex.video.utils.AppPreferences.Companion.lastChannelKey,
                53
            )
            set(value: Int) {
                preferences!!.edit().putInt(
                    tv.cybenex.video.utils.AppPreferences.Companion.lastChannelKey,
                    value
                ).apply()
            }

        /**
         * Reads -1 until an id is stored; lastChannelId below exposes this value, not lastChannel.
         */
        var lastChannelSetId: Int
            get()=preferences!!.getInt(
                tv.cybenex.video.utils.AppPreferences.Companion.lastChannelSetIdKey,
                -1
            )
            set(value: Int) {
                preferences!!.edit().putInt(
                    tv.cybenex.video.utils.AppPreferences.Companion.lastChannelSetIdKey,
                    value
                ).apply()
            }
        /**
         * The getter always yields an Int, 0 when unset, despite the nullable type; the setter
         * throws on null.
         */
        var defaultStart: Int?
            get()=preferences!!.getInt(
                tv.cybenex.video.utils.AppPreferences.Companion.defaultStartKey,
                0
            )
            set(value:Int?) {
                preferences!!.edit().putInt(
                    tv.cybenex.video.utils.AppPreferences.Companion.defaultStartKey,
                    value!!
                ).apply()
            }

        /**
         * Same rules as defaultStart: 0 when unset, null rejected by the setter.
         */
        var defaultBitrate: Int?
            get()=preferences!!.getInt(
                tv.cybenex.video.utils.AppPreferences.Companion.defaultBitrateKey,
                0
            )
            set(value:Int?) {
                preferences!!.edit().putInt(
                    tv.cybenex.video.utils.AppPreferences.Companion.defaultBitrateKey,
                    value!!
                ).apply()
            }

        /**
         * Reads false until set; a null written throws through the !!.
         */
        var vodIsInit: Boolean?
            get() = preferences!!.getBoolean(
                tv.cybenex.video.utils.AppPreferences.Companion.vodIsInitKey,
                false
            )
            set(value: Boolean?) {
                preferences!!.edit().putBoolean(
                    tv.cybenex.video.utils.AppPreferences.Companion.vodIsInitKey,
                    value!!
                ).apply()
            }

        /**
         * A read before any write returns the fixed value 1569513600 rather than the 0 that
         * channelUpdate and programUpdate start from.
         */
        var vodUpdate: Long?
            get() = preferences!!.getLong(
                tv.cybenex.video.utils.AppPreferences.Companion.vodUpdateKey,
                1569513600L
            )
            set(value: Long?) {
                preferences!!.edit().putLong(
                    tv.cybenex.video.utils.AppPreferences.Companion.vodUpdateKey,
                    value!!
                ).apply()
            }

        /**
         * 0 until a value is stored; the setter throws on null.
         */
        var channelUpdate: Long?
            get() = preferences!!.getLong(
                tv.cybenex.video.utils.AppPreferences.Companion.channelUpdateKey,
                0
            )
            set(value: Long?) {
                preferences!!.edit().putLong(
                    tv.cybenex.video.utils.AppPreferences.Companion.channelUpdateKey,
                    value!!
                ).apply()
            }

        /**
         * Same default and null rule as channelUpdate, under its own key.
         */
        var programUpdate: Long?
            get(){ return preferences!!.getLong(
                tv.cybenex.video.utils.AppPreferences.Companion.programUpdateKey,
                0
            )
        }
            set(value: Long?) {

                preferences!!.edit().putLong(
                    tv.cybenex.video.utils.AppPreferences.Companion.programUpdateKey,
                    value!!
                ).apply()
            }
        /**
         * Non-nullable in both directions, so no !! is needed on the value; false until stored.
         */
        var isAgreement: Boolean
            get(){ return preferences!!.getBoolean(
                tv.cybenex.video.utils.AppPreferences.Companion.agreementKey,
                false
            )
        }
            set(value: Boolean) {
                preferences!!.edit().putBoolean(
                    tv.cybenex.video.utils.AppPreferences.Companion.agreementKey,
                    value
                ).apply()
            }

        var isVodIllustration: Boolean
        get()= preferences!!.getBoolean(
            tv.cybenex.video.utils.AppPreferences.Companion.vodIllustrationKey,
            false
        )


        set(value:Boolean) {
            preferences!!.edit().putBoolean(
                tv.cybenex.video.utils.AppPreferences.Companion.vodIllustrationKey,
                value
            ).apply()
        }

        // The names the callers use. The token is the identity value (fsVALUE) and the device id
        // is the key (fsENC_KEY) sent with it; the account name is the user id.
        val encKey: String? get() = deviceId
        val userId: String? get() = user
        /**
         * These aliases re-read the underlying property on every access, so they always reflect
         * the latest stored value.
         */
        val defaultChannelNo: Int get() = lastChannel
        val lastChannelId: Int get() = lastChannelSetId

        @JvmName("deviceIdValue") fun getDeviceId() = deviceId
        @JvmName("deviceIdSet") fun setDeviceId(value: String?) { deviceId = value }
        @JvmName("deviceMacSet") fun setDeviceMac(value: String?) { deviceMac = value }
        @JvmName("userValue") fun getUser() = user
        fun getUserName() = user
        fun getMemberAccount() = user
        @JvmName("lastChannelValue") fun getLastChannel() = lastChannel
        @JvmName("lastChannelSet") fun setLastChannel(value: Int) { lastChannel = value }
        @JvmName("defaultBitrateValue") fun getDefaultBitrate() = defaultBitrate
        /**
         * Store straight under their keys with apply(), without going through a property.
         */
        fun setDeviceChecked(value: Boolean) { preferences!!.edit().putBoolean(deviceCheckedKey, value).apply() }
        fun setLoginRequired(value: Boolean) { preferences!!.edit().putBoolean(loginRequiredKey, value).apply() }
    }

    init {
        // Stores the opened file in the companion, where every accessor reads it; MODE_PRIVATE
        // keeps the file private to this app.
        preferences = context.getSharedPreferences(tv.cybenex.video.utils.AppPreferences.Companion.prefsFileName, Context.MODE_PRIVATE)
    }
}

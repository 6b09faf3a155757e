/*
 * Sets up process-wide services at app start, including Firebase, analytics, preference stores,
 * the channel database, ads, the device MAC, local broadcast receivers and the image loader.
 * AppPreferences.init must run before ensureUuid, the MAC lookup and the Crashlytics user check,
 * because each of these reads or writes preferences. MultiDex is installed in attachBaseContext,
 * which runs before onCreate.
 */
package tv.cybenex.video

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.multidex.MultiDex
import androidx.work.Configuration
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nostra13.universalimageloader.cache.memory.impl.LargestLimitedMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import scifly.device.Device
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.basic.MyBroadcastReceiver
import tv.cybenex.video.model.data.database.ChannelDatabase
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.SystemProperties
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID
import javax.net.ssl.SSLContext

class MyApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        val context: Context = this

        FirebaseApp.initializeApp(context)

        GaTracker.getInstance().init(context)

        AppPreferences.init(context)
        SystemProperties.init(context)
        ChannelDatabase.getInstance(context)
        // Runs after AppPreferences.init because it reads and writes the stored device id.
        ensureUuid()

        MobileAds.initialize(context)

        if (TextUtils.equals("DEFAULT", "VENDOR")) {
            fetchVendorMacAddress()
        } else {
            fetchEthernetMacAddress()
        }

        //Comscore
        val publisherConfiguration = PublisherConfiguration.Builder().publisherId("YOUR_COMSCORE_PUBLISHER_ID").build()
        Analytics.getConfiguration().addClient(publisherConfiguration)
        Analytics.getConfiguration().setApplicationId("YOUR_APPLICATION_ID")
        Analytics.start(applicationContext)
        // TextUtils.isEmpty counts null as empty, so getUser() is not null inside this branch.
        if (!TextUtils.isEmpty(AppPreferences.getUser())) {
            FirebaseCrashlytics.getInstance().setUserId(AppPreferences.getUser()!!)
        }

        // The security provider is installed or updated before the TLSv1.2 context is created, so
        // the context comes from the current provider. An exception from either step is ignored
        // and startup continues.
        try {
            ProviderInstaller.installIfNeeded(applicationContext)

            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, null)
            sslContext.createSSLEngine()
        } catch (e: Exception) {
        }
        
        // Each action gets its own receiver instance. Because they are registered through
        // LocalBroadcastManager, only broadcasts sent inside this process reach them.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(MyBroadcastReceiver(), IntentFilter("UpdateProgram"))
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(MyBroadcastReceiver(), IntentFilter("UpdateContent"))

        // Create global configuration and initialize ImageLoader with this configuration
        val defaultOptions = DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnLoading(android.R.color.transparent)
            .displayer(FadeInBitmapDisplayer(500, true, false, false)).build()
        // The memory cache holds 10 MB and evicts the largest bitmaps first, alongside a 50 MB,
        // 1000-file disk cache. LIFO order loads the most recently requested images first, and
        // RGB_565 uses 2 bytes per pixel instead of 4. Images fade in over 500 ms only when they
        // come from the network.
        val config = ImageLoaderConfiguration.Builder(applicationContext)
            .memoryCache(LargestLimitedMemoryCache(10 * 1024 * 1024))
            .memoryCacheSize(10 * 1024 * 1024)
            .diskCacheFileCount(1000)
            .diskCacheSize(50 * 1024 * 1024)
            .defaultDisplayImageOptions(defaultOptions)
            .denyCacheImageMultipleSizesInMemory()
            .tasksProcessingOrder(QueueProcessingType.LIFO).build()
        ImageLoader.getInstance().init(config)
    }

    // WorkManager's own initializer is not in the manifest: WorkManager.getInstance(context) asks the
    // application for this configuration and initialises itself with it on first use.
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can be loaded by the
        // initialisation there.
        MultiDex.install(this)
    }

    private fun ensureUuid() {
        // A new random UUID is stored only when no id is present, so an existing id is never
        // replaced.
        if (TextUtils.isEmpty(AppPreferences.getDeviceId())) {
            AppLog.logger.d("DeviceId", "uuid is empty")
            AppPreferences.setDeviceId(UUID.randomUUID().toString())
        }
        AppLog.logger.d("DeviceId", "uuid:" + AppPreferences.getDeviceId())
    }

    private fun fetchVendorMacAddress() {
        var mac: String? = null
        try {
            AppLog.logger.d("VENDOR", "getVendorMacAddr 1")
            mac = Device.getHardwareAddress(this).uppercase()
            AppLog.logger.d("VENDOR", "MAC:$mac")
        } catch (e: Exception) {
            AppLog.logger.d("VENDOR", "get MAC catch:$e")
        }

        // The address is stored uppercased without colons. If the Device call throws, mac stays
        // null and nothing is stored.
        mac?.let { AppPreferences.setDeviceMac(it.replace(":", "")) }
    }

    private fun fetchEthernetMacAddress() {
        var mac = "02:00:00:00:00:00"
        try {
            val all = Collections.list(NetworkInterface.getNetworkInterfaces())
            val nif = all.firstOrNull { ni ->
                ni.name.uppercase().contains("ETH0")
            }
            nif?.let {
                val macBytes = nif.hardwareAddress ?: return@let
                val res1 = StringBuilder()
                for (b in macBytes) {
                    // Masking with 0xFF turns a negative byte such as -1 into 255, and one-digit
                    // values get a leading zero. Bytes 0x0A and 0xFF therefore become "0a:ff" once
                    // the trailing colon is removed.
                    var str = Integer.toHexString(b.toInt() and 0xFF)
                    if (str.length == 1) {
                        str = "0$str"
                    } else if (str.isEmpty()) {
                        str = "00"
                    }
                    res1.append("$str:")
                }
                if (res1.isNotEmpty()) {
                    res1.deleteCharAt(res1.length - 1)
                }
                mac = res1.toString()
            }
        } catch (ignored: java.lang.Exception) {
        }
        // The stored form is uppercase without colons, so "0a:ff" becomes "0AFF". If no ETH0
        // interface or address is found, or an exception occurs, the default string is normalised
        // the same way and stored.
        mac = mac.uppercase()
        mac = mac.replace(":", "")
        AppPreferences.setDeviceMac(mac)
    }
}

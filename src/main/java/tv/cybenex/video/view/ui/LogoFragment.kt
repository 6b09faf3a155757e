/*
 * Runs the launch screen: it shows an optional background image, starts a settings sync, asks for
 * location on the TV and BANDOTT variants, and checks for an app upgrade before moving to the
 * privacy screen or a start activity. Two flags, versionChecked and locationReady, are set by the
 * sync observers, dialogs and location callbacks, while readyChecker polls on the handler until
 * both are true. An upgrade either opens the store or runs a chain of install-permission,
 * storage-permission, download and install steps. The results of those steps come back through
 * onActivityResult and onRequestPermissionsResult.
 */
package tv.cybenex.video.view.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.binding.UpdateBindingBase
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.DialogUtils
import tv.cybenex.video.utils.LocationHelper
import tv.cybenex.video.view.PlayerActivity
import tv.cybenex.video.view.VodBrowseActivity
import tv.cybenex.video.viewmodel.AppSettingsViewModel
import tv.cybenex.video.workers.AccountInfoWorker

class LogoFragment : BaseBindingFragment() {

    lateinit var binding: UpdateBindingBase
    lateinit var viewModel: AppSettingsViewModel
    /**
     * Set once the upgrade check lets the launch go on: directly when no upgrade is offered, or
     * when the optional-upgrade dialog is closed. It is never set on the forced path.
     */
    var versionChecked = false
    /**
     * Set once the location step ends, whether or not a fix was obtained or permission granted.
     * Variants that skip location set it at once.
     */
    var locationReady = false
    /**
     * Posts to the looper of the thread that builds the fragment. It carries readyChecker and is
     * cleared by openAppStore, so the launch cannot run after an upgrade starts.
     */
    val handler = Handler()
    /**
     * These request codes let onActivityResult and onRequestPermissionsResult tell apart the
     * settings return, the storage grant and the location grant.
     */
    val installRequestCode = 1000
    val storageRequestCode = 1001
    private val gpsRequestCode = 1002

    /**
     * Polls every 500 ms until both flags are true, then runs its body once and stops reposting.
     * Example: the first run is at 3 s and the version check finishes at 4.2 s with location
     * already done, so the launch happens on the poll at 4.5 s.
     */
    private val readyChecker = object : Runnable {
        override fun run() {
            if (versionChecked && locationReady) {
                // Without agreement only the privacy screen is opened and the activity is kept.
                // The broadcast and worker below run in both branches.
                if (!viewModel.isAgreement()) {
                    NavHostFragment.findNavController(this@LogoFragment)
                            .navigate(R.id.action_logoFragment_to_privacyFragment)
                } else {
                    // 0 opens the player; 1 and any other value open the VOD browser.
                    when (AppPreferences.defaultStart) {
                        0 -> launchActivity(PlayerActivity::class.java)
                        1 -> launchActivity(VodBrowseActivity::class.java)
                        else -> launchActivity(VodBrowseActivity::class.java)
                    }
                    activity?.finish()
                }

                val intent = Intent("UpdateProgram")
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
                AppLog.logger.log(TAG, "prepare to work")
                // The worker carries a connected-network constraint, so WorkManager holds it until
                // a connection exists.
                val accountInfoWorkRequest = OneTimeWorkRequest.Builder(AccountInfoWorker::class.java)
                        .setConstraints(Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build()
                WorkManager.getInstance(context!!).enqueue(accountInfoWorkRequest)
            } else {
                handler.postDelayed(this, 500)
            }
        }
    }

    override fun getDataBinding(): ViewDataBinding = binding

    override fun initData() {
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        AppLog.logger.log(TAG, "newLogo init")
        // binding and viewModel must be assigned here before observeViewModel, initUpdateState or
        // getDataBinding use them.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_logo, container, false)
        viewModel = ViewModelProviders.of(this).get(AppSettingsViewModel::class.java)
        binding.lifecycleOwner = this
        // An empty stored URL keeps the layout's own background.
        val bgImageUrl = AppPreferences.launchScreen
        if (!TextUtils.isEmpty(bgImageUrl)) {
            Glide.with(this).load(bgImageUrl).into(binding.backgroundImage)
        }

        observeViewModel()

        initUpdateState()
        // The first readiness check waits 3 s, so the logo stays at least that long even when both
        // checks finish sooner.
        handler.postDelayed(readyChecker, 3000)
    }

    private fun initUpdateState() {
        binding.updateText.visibility = View.VISIBLE
        // Sync results arrive through the observers registered in observeViewModel, which is why
        // that call comes first.
        viewModel.startSync()
        // only the TV and BANDOTT variants ask for the location
        if (TextUtils.equals(FLAVOR, "TV")
                || TextUtils.equals(FLAVOR, "BANDOTT")) {
            checkGpsPermission()
        } else {
            locationReady = true
        }
    }

    private fun observeViewModel() {
        // Each status string selects the next sync step. Unlisted values are ignored, which leaves
        // readyChecker waiting.
        viewModel.syncStatus.observe(this, Observer {
            AppLog.logger.log(TAG, "checkUpdateContent:$it")
            when (it) {
                "no_network" -> {
                    val message = context!!.resources.getString(R.string.http_reconnect)
                    val positive = context!!.resources.getString(R.string.reconnect)
                    val positiveCallback = MaterialDialog.SingleButtonCallback { dialog, _ ->
                        dialog.dismiss()
                        // Retry re-enters the sync at the binding and content check, while cancel
                        // leaves through a back press.
                        viewModel.checkBindingAndContent()
                    }
                    val negative = context!!.resources.getString(R.string.cancel)
                    val negativeCallback = MaterialDialog.SingleButtonCallback { dialog, _ ->
                        dialog.dismiss()
                        activity!!.onBackPressed()
                    }
                    DialogUtils.showDialogOnUiThread(activity!!, "",
                            message, positive, positiveCallback,
                            negative, negativeCallback, null, null)
                }
                "002" -> {
                    // The stored device id is cleared before the dialog shows, so the clearing
                    // holds even if the button is never pressed.
                    AppPreferences.deviceId = ""

                    val message = getString(R.string.machine_binding_error_002)
                    val positiveString = getString(R.string.go_download)
                    val callback = MaterialDialog.SingleButtonCallback { dialog, _ ->
                        dialog.dismiss()
                        // The store app link is tried first; if no activity handles it, the same
                        // listing is opened over https instead. The activity finishes either way.
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tv.cybenex.video")))
                        } catch (e: ActivityNotFoundException) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tv.cybenex.video")))
                        }
                        activity?.finish()
                    }
                    val title = getString(R.string.device_not_authorize)
                    DialogUtils.showPositiveDialog(activity!!, title, message, positiveString,
                            callback, DialogInterface.OnDismissListener { hideSystemUi() }, null)
                }
                "new" -> {
                    // A new sync state fetches channel sets, and finishing the default VOD step
                    // moves on to the binding and content check.
                    viewModel.fetchChannelSets()
                }
                "vod_default_complete" -> {
                    viewModel.checkBindingAndContent()
                }
            }
        })
        // The version check starts only after the sync publishes a user, so versionChecked cannot
        // become true before that.
        viewModel.syncedUser.observe(this, Observer {
            AppLog.logger.log(TAG, "getLoginInfo:$it")
            if (!TextUtils.isEmpty(it)) {
                GaTracker.getInstance().setUserId(it!!)
            }

            binding.updateText.visibility = View.GONE
            checkVersion()
        })
    }

    private fun checkVersion() {
        AppLog.logger.log(TAG, "checkVersion")
        // An upgrade value of 2 forces an update, 1 offers one, and any other value means the app
        // is current. On the forced path the user can only upgrade or leave, so readyChecker never
        // launches anything.
        when (ApiConfig.getInstance().upgrade) {
            2 -> {
                AppLog.logger.log(TAG, "需要更新")
                val title = getString(R.string.dialog_title_force_upgrade)
                val message = getString(R.string.dialog_content_force_upgrade)
                val positive = getString(R.string.dialog_positive_upgrade)
                val positiveCallback = MaterialDialog.SingleButtonCallback { _, _ ->
                    openAppStore()
                }
                val negative = getString(R.string.dialog_negative_leave)
                val negativeCallback = MaterialDialog.SingleButtonCallback { _, _ ->
                    activity!!.finish()
                }
                DialogUtils.showDialogOnUiThread(activity!!, title, message,
                        positive, positiveCallback,
                        negative, negativeCallback,
                        null, null)
            }
            1 -> {
                AppLog.logger.log(TAG, "可以更新")
                val title = getString(R.string.dialog_title_new_version)
                val message = getString(R.string.dialog_content_new_version)
                val positive = getString(R.string.dialog_positive_upgrade)
                val positiveCallback = MaterialDialog.SingleButtonCallback { _, _ ->
                    openAppStore()
                }
                val negative = getString(R.string.dialog_negative_close)
                val negativeCallback = MaterialDialog.SingleButtonCallback { _, _ ->
                    versionChecked = true
                }
                DialogUtils.showDialogOnUiThread(activity!!, title, message,
                        positive, positiveCallback,
                        negative, negativeCallback,
                        DialogInterface.OnDismissListener { hideSystemUi() }, null)
            }
            else -> {
                AppLog.logger.log(TAG, "最新版")
                versionChecked = true
            }
        }
    }

    private fun checkGpsPermission() {
        // Without the permission, the answer arrives later in onRequestPermissionsResult with
        // gpsRequestCode.
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AppLog.logger.log(TAG, "don't have gps permission")
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), gpsRequestCode)
        } else {
            requestLocation(true)
            AppLog.logger.log(TAG, "have gps permission")
        }
    }

    /**
     * With hasPermission false the gate simply opens. With true, LocationHelper is asked and the
     * gate opens in its callback.
     */
    private fun requestLocation(hasPermission: Boolean) {
        AppLog.logger.log(TAG, "start getGPSLocation:$hasPermission")

        if (hasPermission) {
            val locationHelper = LocationHelper()
            locationHelper.requestLocation(context!!, object : LocationHelper.LocationResultCallback() {
                override fun onLocationResult(location: Location?) {
                    // A null location only skips the log; the gate opens either way.
                    if (location != null) {
                        AppLog.logger.log("gps", "lat:${location.latitude},long:${location.longitude}")
                    }
                    locationReady = true
                }
            })
        } else {
            locationReady = true
        }
    }

    private fun openAppStore() {
        // Drops readyChecker and any other posted work, so the launch cannot run while upgrading.
        handler.removeCallbacksAndMessages(null)
        // Store variants try the store listing and finish. If no store app exists, they fall back
        // to sideloading the APK.
        if (FLAVOR == "TV" || FLAVOR == "BANDOTT") {
            val appPackageName = context!!.packageName
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${appPackageName}")))
                activity!!.finish()
            } catch (e: ActivityNotFoundException) {
                checkInstallPermission()
            }

            return
        }
        checkInstallPermission()
    }

    private fun checkInstallPermission() {
        // Before Android O there is no per-app install-sources setting, so the flow goes straight
        // to the storage check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val hasInstallPermission = context!!.packageManager.canRequestPackageInstalls()
            AppLog.logger.log(TAG, "hasInstallPermission:$hasInstallPermission")
            if (!hasInstallPermission) {
                val title = getString(R.string.unknown_title)
                val message = getString(R.string.unknown_message)
                val positiveString = getString(R.string.go_setting)
                val callback = MaterialDialog.SingleButtonCallback { _, _ ->
                    val packageURI = Uri.parse("package:${context!!.packageName}")
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                    // Returning from settings lands in onActivityResult, which calls this method
                    // again. This repeats until the permission is granted.
                    startActivityForResult(intent, installRequestCode)
                }
                DialogUtils.showPositiveDialog(context!!, title, message, positiveString,
                        callback, DialogInterface.OnDismissListener { hideSystemUi() }, null)
                return
            }
            checkStoragePermission()
        } else {
            checkStoragePermission()
        }
    }

    private fun checkStoragePermission() {
        // A granted permission starts the download at once; otherwise onRequestPermissionsResult
        // with storageRequestCode decides.
        if (ContextCompat.checkSelfPermission(context!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AppLog.logger.log(TAG, "don't have storage permission")
            requestPermissions(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), storageRequestCode)
        } else {
            AppLog.logger.log(TAG, "have storage permission")
            downloadApk()
        }
    }

    private fun downloadApk() {
        binding.updateText.text = "更新中"
        binding.updateText.visibility = View.VISIBLE
        // Network and file I/O run on a new thread, and progress text is posted back through
        // runOnUiThread.
        Thread(Runnable {
            var conn: HttpsURLConnection? = null
            var input: java.io.InputStream? = null
            var output: FileOutputStream? = null
            try {
                val url = URL(ApiConfig.getInstance().upgrade_url)
                conn = url.openConnection() as HttpsURLConnection
                conn.connect()
                // contentLength is -1 when the server sends no length; the percentage then stays
                // at 0.
                val length = conn.contentLength
                input = conn.inputStream
                if (input != null) {
                    // The file lives in the app's external files directory, and FileOutputStream
                    // truncates it on each download.
                    val storePath = context!!.getExternalFilesDir(null).toString() + File.separator
                    val file = File(storePath, "4gtv.apk")
                    AppLog.logger.log(TAG, "file path:${file.path}")
                    output = FileOutputStream(file)
                    val buffer = ByteArray(1024)
                    var status = -1
                    var totalWrite = 0
                    var progress = 0f
                    val progressString = StringBuilder()
                    // read returns -1 at end of stream, which ends the loop. Each chunk holds at
                    // most 1024 bytes.
                    while ((input.read(buffer).also { status = it }) > 0) {
                        output.write(buffer, 0, status)
                        totalWrite += status
                        // Example: 500000 of 2000000 bytes gives 25.0, which is shown as 25%.
                        progress = if (length > 0) (totalWrite.toFloat() / length) * 100 else 0f
                        activity?.runOnUiThread(Runnable {
                            progressString.setLength(0)
                            progressString.append("更新中 ").append(progress.toInt()).append("%")
                            binding.updateText.text = progressString.toString()
                        })
                    }

                    activity?.runOnUiThread(Runnable {
                        binding.updateText.visibility = View.GONE
                    })

                    // Installing starts only after the whole stream has been read.
                    installApk(file)
                }
                output?.flush()
                output?.close()
            } catch (e: java.lang.Exception) {
                // Any failure, such as a bad URL or a dropped connection, shows a toast and hides
                // the progress text. No retry is made.
                AppLog.logger.log(TAG, "download ex:${e.message}")
                val act = activity
                act?.runOnUiThread(Runnable {
                    Toast.makeText(act, "下載失敗", Toast.LENGTH_LONG).show()
                    binding.updateText.visibility = View.GONE
                })
            } finally {
                // runCatching keeps a failing close from throwing out of finally, and disconnect
                // releases the connection.
                runCatching { output?.close() }
                runCatching { input?.close() }
                conn?.disconnect()
            }
        }).start()
    }

    private fun installApk(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        val appId: String = context!!.packageName
        val uri: Uri
        // From Android N, file URIs cannot be handed to other apps, so a FileProvider content URI
        // with a read grant is used. The authority must match a provider declared as packageName
        // plus .fileprovider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority: String = appId + ".fileprovider"
            uri = FileProvider.getUriForFile(context!!, authority, file)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        } else {
            uri = Uri.fromFile(file)
        }

        activity!!.grantUriPermission(appId, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // NEW_TASK lets the installer start in its own task while this activity finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        activity!!.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLog.logger.log(TAG, "onActivityResult:$requestCode~~~$resultCode")
        // Only the unknown-sources settings return is handled; it re-runs the install check.
        if (requestCode == installRequestCode) {
            checkInstallPermission()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        AppLog.logger.log(TAG, "onRequestPermissionsResult requestCode:$requestCode")
        AppLog.logger.log(TAG, "grantResult ${grantResults.getOrNull(0)}")
        if (requestCode == storageRequestCode) {
            if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                AppLog.logger.log(TAG, "go download")
                downloadApk()
            } else {//點選禁止後
                // false after a denial means the user chose not to be asked again, so only the app
                // settings can grant the permission. true means it can still be requested after an
                // explanation.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    AppLog.logger.log(TAG, "前往setting謝謝")
                    val message = getString(R.string.allow_permission_message)
                    val title = getString(R.string.allow_permission_title)
                    val settingString = getString(R.string.go_setting)
                    val callback = MaterialDialog.SingleButtonCallback { _, _ ->
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.parse("package:${context!!.packageName}")
                        intent.data = uri

                        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        activity?.finish()
                    }

                    DialogUtils.showPositiveDialog(context!!, title, message, settingString,
                            callback, DialogInterface.OnDismissListener { hideSystemUi() }, null)
                } else {
                    AppLog.logger.log(TAG, "請允許權限")
                    val message = getString(R.string.allow_permission_message)
                    val title = getString(R.string.allow_permission_title)
                    val settingString = getString(R.string.ok)
                    // Pressing OK asks again, and the answer comes back into this method with
                    // storageRequestCode.
                    val callback = MaterialDialog.SingleButtonCallback { _, _ ->
                        requestPermissions(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), storageRequestCode)
                    }

                    DialogUtils.showPositiveDialog(context!!, title, message, settingString,
                            callback, DialogInterface.OnDismissListener { hideSystemUi() }, null)
                }
            }
        } else if (requestCode == gpsRequestCode) {
            AppLog.logger.log(TAG, "onRequestPermissionsResult gps")
            // Either answer ends the location step; a denial opens the gate without a fix.
            if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                requestLocation(true)
            } else {
                requestLocation(false)
            }
        }
    }

    override fun onDestroyView() {
        // Removing the poller keeps it from navigating or using the context after the view is
        // gone.
        handler.removeCallbacks(readyChecker)
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "jdoe"
        private const val FLAVOR = "BANDOTT"
    }
}

/*
 * Base class for the app's activities. It adds lifecycle logging and helpers for starting other
 * activities. It also ties a MyBroadcastReceiver to the activity's lifetime: the receiver is
 * registered for "NextUpdate" in onCreate and unregistered in onDestroy. So the daily alarm
 * broadcast is handled only while an instance of a subclass exists.
 */
package tv.cybenex.video.basic

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.content.Context
import android.os.Build
import tv.cybenex.video.utils.AppLog

abstract class BaseActivity : BaseFullScreenActivity() {

    /**
     * Each activity instance owns its own receiver, and the same object must be passed to
     * unregisterReceiver in onDestroy.
     */
    private val receiver = MyBroadcastReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLog.verbose("tvlog","base onCreate")

        // receives the daily alarm that triggers program/content updates
        // core 1.6.0 has no ContextCompat.registerReceiver(flags): the platform call, not exported where it can say so
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, IntentFilter("NextUpdate"), Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(receiver, IntentFilter("NextUpdate"))
    }



    fun launchActivity(pClass: Class<*>) {
        // Same as launchActivityWithExtras with no extras.
        launchActivityWithExtras(pClass, null)
    }

    /**
     * A null bundle starts the activity with no extras; otherwise every entry of the bundle is
     * copied onto the intent.
     */
    fun launchActivityWithExtras(pClass: Class<*>, bundle: Bundle?) {
        val intent = Intent(this, pClass)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    override fun onStart() {
        AppLog.verbose("tvlog","base onStart")
        super.onStart()
    }

    override fun onStop() {
        AppLog.verbose("tvlog","base onStop")
        super.onStop()
    }

    override fun onPause() {
        AppLog.verbose("tvlog","base onPause")
        super.onPause()
    }

    override fun onResume() {
        AppLog.verbose("tvlog","base onResume")
        super.onResume()
    }

    override fun onDestroy() {
        AppLog.verbose("tvlog","base onDestroy")
        super.onDestroy()

        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver)
    }
}

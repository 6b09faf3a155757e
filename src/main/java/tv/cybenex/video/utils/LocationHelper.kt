/*
 * Fetches a location from the network provider, falling back to the last known network location if
 * no fix arrives within 5 seconds. requestLocation stores the callback and location manager in
 * fields, registers locationListener and starts a Timer. Whichever runs first, the listener or
 * LocationTimeoutTask, removes the updates and delivers the result. GPS availability is only
 * logged and never requested.
 */
package tv.cybenex.video.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import java.util.Timer
import java.util.TimerTask

class LocationHelper {

    @SuppressLint("MissingPermission")
    fun requestLocation(context: Context, locationResult: LocationResultCallback) {
        resultCallback = locationResult
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps_enable = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        networkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        AppLog.logger.verbose("gps", "gps_enable:$gps_enable~~~~network_enable:$networkEnabled")

        // Without the network provider, the callback gets null at once and nothing is registered.
        if (networkEnabled) {
            locationManager!!.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                0, 0f,
                locationListener
            )
            // Cancelling the previous Timer stops an earlier request's timeout from firing into
            // the newly stored callback.
            timeoutTimer?.cancel()
            timeoutTimer = Timer()
            timeoutTimer!!.schedule(LocationTimeoutTask(), 5000)
        } else {
            locationResult.onLocationResult(null)
        }
    }

    abstract class LocationResultCallback {
        abstract fun onLocationResult(location: Location?)
    }

    val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Assumes requestLocation has already set the timer and callback; the first fix
            // cancels the timeout and unregisters the listener so no later fixes arrive.
            timeoutTimer!!.cancel()
            resultCallback!!.onLocationResult(location)
            locationManager!!.removeUpdates(this)
        }
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            AppLog.logger.verbose("gps", "onStatusChanged")
        }
        override fun onProviderEnabled(provider: String) {
            AppLog.logger.verbose("gps", "onProviderEnabled")
        }
        override fun onProviderDisabled(provider: String) {
            AppLog.logger.verbose("gps", "onProviderDisabled")
        }
    }

    var locationManager: LocationManager? = null
        private set
    var networkEnabled: Boolean = false
        private set
    var timeoutTimer: Timer? = null
        private set
    var resultCallback: LocationResultCallback? = null
        private set

    inner class LocationTimeoutTask : TimerTask() {
        @SuppressLint("MissingPermission")
        override fun run() {
            AppLog.logger.verbose("gps", "gps timeout")
            timeoutTimer?.cancel()
            locationManager!!.removeUpdates(locationListener)
            var lastKnownLocation: Location? = null
            if (networkEnabled) lastKnownLocation = locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            // Runs on the Timer's own thread, so the callback can be called off the main thread,
            // and the result is null when no last location is cached.
            resultCallback!!.onLocationResult(lastKnownLocation)
        }
    }

}

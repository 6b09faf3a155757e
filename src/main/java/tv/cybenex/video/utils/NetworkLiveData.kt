/*
 * Exposes whether the device has a connected network as a LiveData<Boolean> that listens only
 * while it has active observers. onActive posts the current state, then registers for changes with
 * the API available: the default-network callback from Android N, a transport-filtered request
 * callback from Lollipop, or the connectivity broadcast before that. onInactive undoes the
 * matching registration. Every update goes through postValue, so it can be set from callback and
 * receiver threads.
 */
package tv.cybenex.video.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData

class NetworkLiveData(private val context: Context) : LiveData<Boolean>() {

    private val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    /**
     * Initialised only in init, on Lollipop and later; older devices use connectivityReceiver and
     * never touch this field.
     */
    private lateinit var networkCallback: ConnectivityCallback
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun onActive() {
        super.onActive()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateState()
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            updateState()
            // Adding several transport types matches a network that has any one of them.
            val builder = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            val requestBuilder = builder.build()
            connectivityManager.registerNetworkCallback(requestBuilder, networkCallback)
        } else {
            context.registerReceiver(connectivityReceiver, intentFilter)
        }
    }

    override fun onInactive() {
        super.onInactive()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } else {
            context.unregisterReceiver(connectivityReceiver)
        }
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateState()
        }
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = ConnectivityCallback(this)
        }
    }

    class ConnectivityCallback(private val liveData: NetworkLiveData) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            liveData.postValue(true)
        }

        override fun onLost(network: Network) {
            // With the default-network callback, losing the tracked network means there is no
            // default network until onAvailable reports a new one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                liveData.postValue(false)
            } else {
                // Another matching network may still be connected, so re-read the state.
                liveData.updateState()
            }
        }
    }

    fun updateState() {
        // A null activeNetworkInfo means no active network, so false is posted.
        val connected = connectivityManager.activeNetworkInfo?.isConnected
        if (connected != null) {
            postValue(connected)
        } else {
            postValue(false)
        }
    }
}

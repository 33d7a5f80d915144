/*
 * On each broadcast, reads the active network from ConnectivityManager and calls one callback on
 * each registered listener. The HashSet holds a listener at most once, so adding it twice still
 * calls it once.
 */
package rs.pink.kliktv.utility

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Receives CONNECTIVITY_ACTION and tells every listener whether a network is connected now.
 */
class NetworkStateReceiver : BroadcastReceiver() {

    interface NetworkStateReceiverListener {
        fun networkAvailable()
        fun networkUnavailable()
    }

    private val listeners = HashSet<NetworkStateReceiverListener>()

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Having no active network counts as disconnected.
        val connected = connectivityManager.activeNetworkInfo?.isConnected == true
        // A copy is iterated, so a callback may add or remove listeners without a
        // ConcurrentModificationException.
        listeners.toList().forEach { if (connected) it.networkAvailable() else it.networkUnavailable() }
    }

    fun addListener(listener: NetworkStateReceiverListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: NetworkStateReceiverListener) {
        listeners.remove(listener)
    }
}

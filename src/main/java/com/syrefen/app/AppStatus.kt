/*
 * Tracks network connectivity in a StateFlow, starting from whether an active network exists and
 * then updated by a default-network callback registered once, at construction.
 */
package com.syrefen.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the device has a network connection, now and at each change.
 */
class AppStatus(context: Context) {

    private val manager = context.getSystemService(ConnectivityManager::class.java)

    /**
     * Without a ConnectivityManager, the value starts false and stays false, because no callback
     * is registered.
     */
    private val state = MutableStateFlow(manager?.activeNetwork != null)

    val connection: StateFlow<Boolean> = state

    init {
        manager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                state.value = true
            }

            override fun onLost(network: Network) {
                // On a loss, the active network is checked again rather than writing false, so the
                // value stays true while another network is active.
                state.value = manager.activeNetwork != null
            }
        })
    }
}

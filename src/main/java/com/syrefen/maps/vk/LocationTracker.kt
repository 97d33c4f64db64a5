/*
 * Publishes the device's location as a StateFlow. request() starts tracking at once when fine
 * location is granted, and otherwise asks through an activity-result launcher that starts tracking
 * on grant. start() seeds the flow from the newest last-known fix and subscribes every enabled
 * provider once, and a lifecycle observer removes that subscription on destroy.
 */
package com.syrefen.maps.vk

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's location for the outdoor map: asked for when the user taps the my-location button.
 * Without the location permission it is requested first; once granted, the device's last known
 * location and then its updates are published (null until a fix).
 */
class LocationTracker(private val activity: ComponentActivity, owner: LifecycleOwner) {

    private val current = MutableStateFlow<Location?>(null)

    val location: StateFlow<Location?> = current

    private val listener = LocationListener { current.value = it }

    /**
     * Keeps a repeated request() from subscribing twice and tells the destroy observer whether
     * there is a subscription to remove.
     */
    private var tracking = false

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && tracking) {
                tracking = false
                (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(listener)
            }
        })
    }

    /**
     * A denial leaves tracking off and the flow as it was. Registering against the owner requires
     * that it is not yet started, so the tracker must be built early.
     */
    private val permissionLauncher = activity.activityResultRegistry
        .register("maps.outdoor.location", owner, ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) start()
        }

    fun request() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            start()
        } else {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    @SuppressLint("MissingPermission")
    private fun start() {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.getProviders(true)
        // Of the providers' last known fixes, the one with the largest time wins, e.g. 1000 over
        // 900; with none, the value is kept.
        providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let { current.value = it }
        if (tracking) return
        tracking = true
        providers.forEach { manager.requestLocationUpdates(it, UPDATE_INTERVAL_MS, 0f, listener, Looper.getMainLooper()) }
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 5000L
    }
}

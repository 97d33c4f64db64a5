package com.syrefen.favorites

/**
 * The reminder alarms of favourite sessions as the app starts them.
 */
interface FavoritesAlarmsMarker {
    fun start()
}

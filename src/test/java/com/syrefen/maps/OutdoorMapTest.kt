package com.syrefen.maps

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.maps.vk.OutdoorMapView
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import map.LatLon
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.brisarex.geo.mapssdk.map.webview.MapWebViewDelegate

/**
 * L5: the event's outdoor map (GlobalMap.json of the stand-in's content, loaded as the event
 * opens); on the maps screen's outdoor page (the menu's Maps cell) the pins reach the web map, a
 * tapped pin shows its place card, and the my-location button shows the device's location and
 * moves the camera there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OutdoorMapTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun theOutdoorPageShowsThePinsOnTheMapAndATappedPinsCard() {
        // Opening the event loaded its content, the outdoor map's pins among it.
        val root = openMapsComponent(server).window.decorView
        idleUntil { find(root, TabLayout::class.java).singleOrNull()?.tabCount == 2 }
        find(root, TabLayout::class.java).single().getTabAt(1)!!.select()

        idleUntil { find(root, OutdoorMapView::class.java).isNotEmpty() }
        val view = find(root, OutdoorMapView::class.java).single()
        val map = find(view, MapWebViewDelegate::class.java).single()
        idleUntil { map.markers.size == 2 }
        assertEquals(mapOf("21" to LatLon(55.7512, 37.6184)), map.markers.filterKeys { it == "21" })

        map.tapMarker("21")
        val card = listOf(R.id.map_pin_sheet_title, R.id.map_pin_sheet_subtitle).map { view.findViewById<TextView>(it)!! }
        idleUntil { card[0].text.toString() == "Main entrance" }
        assertEquals(listOf("Main entrance", "Badges and registration"), card.map { it.text.toString() })

        // My location: the device (Robolectric's location service) has a fix and the user allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62; time = 1L }
        shadowOf(view.context.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        view.findViewById<View>(R.id.outdoor_map_location_button)!!.performClick()
        idleUntil { map.shownLocation != null }
        assertEquals(LatLon(55.75, 37.62) to LatLon(55.75, 37.62), map.shownLocation to map.cameraCenter)
    }
}

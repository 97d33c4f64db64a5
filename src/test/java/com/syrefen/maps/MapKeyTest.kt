package com.syrefen.maps

import com.syrefen.stopApp
import com.syrefen.maps.google.indoor.IndoorMapPresenter
import com.syrefen.maps.google.indoor.IndoorMapView2
import com.syrefen.textViews
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.maps.google.location.IndoorPinView
import com.syrefen.maps.ui.IndoorPinKey
import com.syrefen.tasks.idleUntil
import com.syrefen.ui.schedule.openSessionFromSchedule
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import flow.Flow
import android.view.View
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * L3: the event's maps component (the menu's Maps cell) opens the maps screen with a tab per map
 * its settings enable. L4: on the indoor
 * maps' page the first floor shows with its pins, a floor is picked from the floor list (each floor
 * under its location's name), its pins stand on the map, another floor brings its own pins, drawn as the app's pin icons, and a
 * tapped pin shows in the pin sheet. From a session's Info tab (D7, reached from the Programme) a
 * location's indoor pin opens on its floor plan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MapKeyTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    @Test
    fun theMapsComponentShowsATabPerMapOfItsSettings() {
        val root = openMapsComponent(server).window.decorView
        val tabs = { find(root, TabLayout::class.java).single().let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } } }
        idleUntil { find(root, TabLayout::class.java).isNotEmpty() && tabs().size == 2 }
        assertEquals(listOf("Floor plans", "City map"), tabs())
    }

    @Test
    fun floorsArePickedFromTheFloorListAndTheirPinsOpenThePinSheet() {
        // Opening the event loaded its content, the floor plans among it.
        val root = openMapsComponent(server).window.decorView
        idleUntil { find(root, IndoorMapView2::class.java).isNotEmpty() }
        val view = find(root, IndoorMapView2::class.java).single()
        val presenter = view.indoorMapPresenter as IndoorMapPresenter
        // The page is shown (its map view asked the map engine for a map), and the map host hands the map over.
        val host = GoogleMapHost()
        view.onMapReady(host.map)
        idleUntil { find(view, ExtendedFloatingActionButton::class.java).isNotEmpty() }
        val title = find(view, ExtendedFloatingActionButton::class.java).single()

        // The floor list has a row per floor plan (11, then 12) under its location's name, the floor shown marked.
        idleUntil { title.text.toString() == "Floor 1" }
        assertEquals("Floor 1", title.text.toString())
        // The first floor's pins stand on it before any floor is picked.
        idleUntil { presenter.pins.map { it.title } == listOf("Main Hall", "Cafe") }
        assertEquals(listOf("Main Hall", "Cafe"), presenter.pins.map { it.title })
        fun pickFloor(index: Int) {
            title.performClick()
            idleUntil { rows().size == 2 }
            assertEquals(listOf("Floor 1", "Floor 2"), rows().map { it.text.toString() })
            var row: View = rows()[index]
            while (!row.hasOnClickListeners()) row = row.parent as View
            row.performClick()
        }

        pickFloor(1)
        idleUntil { presenter.pins.map { it.title } == listOf("Room B") }
        assertEquals(listOf("Room B"), presenter.pins.map { it.title })
        pickFloor(0)
        idleUntil { presenter.pins.map { it.title } == listOf("Main Hall", "Cafe") }
        assertEquals(listOf("Main Hall", "Cafe"), presenter.pins.map { it.title })

        // The pins stand apart, each drawn as the app's pin icon (PinRenderer) rather than a plain marker.
        idleUntil { host.laid.map { it.position }.toSet() == presenter.pins.map { it.position }.toSet() }
        assertEquals(true, host.laid.all { it.icon != null })
        host.tap(presenter.pins.first { it.title == "Main Hall" }.position)
        idleUntil { view.binding.sheet.titleText.text.toString() == "Main Hall" }
        assertEquals("Main Hall" to "Keynotes", view.binding.sheet.titleText.text.toString() to view.binding.sheet.subtitleText.text.toString())
    }

    /** D7 -> L4: a session's location with an indoor pin, tapped on its Info tab, opens its floor plan; its pin shows in the pin sheet. */
    @Test
    fun aSessionsLocationOpensItsPinOnItsFloor() {
        // The stand-in's Room B (location 2) stands at the indoor pin 3 of floor plan 12.
        val activity = openSessionFromSchedule(server, "Building for offline")
        val root = activity.window.decorView
        idleUntil { find(root, TextView::class.java).any { it.text.toString() == "Room B" } }
        (find(root, TextView::class.java).first { it.text.toString() == "Room B" }.parent as View).performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is IndoorPinKey && find(root, IndoorPinView::class.java).isNotEmpty() }
        assertEquals(IndoorPinKey(101, "Room B", 3, 2), Flow.get(activity).history.top<Any>())

        val view = find(root, IndoorPinView::class.java).single().mapView
        val presenter = view.indoorMapPresenter as IndoorMapPresenter
        val host = GoogleMapHost()
        view.onMapReady(host.map)
        // The place's floor (12) under the place's name, with its one pin.
        idleUntil { presenter.pins.map { it.floorId to it.title } == listOf(12L to "Room B") }
        assertEquals("Room B", find(view, ExtendedFloatingActionButton::class.java).single().text.toString())
        idleUntil { host.laid.map { it.position } == presenter.pins.map { it.position } }
        host.tap(presenter.pins.single().position)
        idleUntil { view.binding.sheet.titleText.text.toString() == "Room B" }
        assertEquals("Room B", view.binding.sheet.titleText.text.toString())
    }

    /** The rows of the floor list (a bottom sheet; the host's missing Play services show a dialog of their own). */
    private fun rows(): List<TextView> =
        ShadowDialog.getShownDialogs().lastOrNull { it is BottomSheetDialog && it.isShowing }?.window?.decorView?.let(::textViews) ?: emptyList()
}

/** Opens the maps screen of event 101's maps component (from the stand-in's settings) by its menu cell. */
internal fun openMapsComponent(server: StandInServer): MainActivity {
    val activity = openEvent101AsAnna(server)
    openFromMenu(activity, "Maps")
    return activity
}

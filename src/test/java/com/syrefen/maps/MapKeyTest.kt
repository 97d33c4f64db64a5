package com.syrefen.maps

import com.syrefen.stopApp
import com.google.android.material.tabs.TabLayout
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.maps.ui.MapKey
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.toolbar.Toolbar
import flow.Flow
import android.view.View
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * L3: a session's location opens the maps screen through MapKey, titled with the location.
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
    fun locationOpensTheMapsScreenUnderItsTitle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()

        Flow.get(activity).set(MapKey(101L, 11L, "Hall A"))
        val root = activity.window.decorView
        idleUntil { find(root, TabLayout::class.java).isNotEmpty() }
        assertEquals(listOf("Hall A"), find(root, Toolbar::class.java).map { it.title.toString() }.filter { it == "Hall A" })
    }
}

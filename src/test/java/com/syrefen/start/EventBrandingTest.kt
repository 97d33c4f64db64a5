package com.syrefen.start

import android.view.View
import android.widget.ImageView
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.openMenu
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A8: from a first start, event 101's side menu shows its cells' icons in the accent colour of the
 * event's branding on the stand-in (not the app's default one): the menu's layout gives them a
 * dynamic tint, which the main activity's inflater hands to the app's dynamic values.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventBrandingTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun theEventsColourShowsOnItsMenu() {
        val activity = openEvent101FromStart(server).get()
        openMenu(activity)
        idleUntil { textViews(activity.window.decorView).any { it.text.toString() == "Programme" } }
        val cell = textViews(activity.window.decorView).first { it.text.toString() == "Programme" }.parent as View
        val icon = cell.findViewById<ImageView>(R.id.icon)!!
        idleUntil { icon.imageTintList?.defaultColor == 0xFF2E7D32.toInt() }
        assertEquals(0xFF2E7D32.toInt(), icon.imageTintList?.defaultColor)
    }
}

package com.syrefen.qr

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openMenu
import com.syrefen.profile.ui.card.ProfileCardKey
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.textViews
import com.syrefen.texts
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * On the event's menu, taps the QR cell: it stands after the components and the separator, below
 * the default window's height, so the tests that tap it run on a taller screen.
 */
internal fun tapQrCell(activity: MainActivity) {
    idleUntil { textViews(activity.window.decorView).any { it.text.toString() == "My QR code" } }
    var cell: View = textViews(activity.window.decorView).first { it.text.toString() == "My QR code" }
    while (!cell.hasOnClickListeners()) cell = cell.parent as View
    cell.performClick()
}

/**
 * E6: the menu's QR cell (the stand-in's ProfileQR component), the QR card preview off as it comes,
 * opens the view-based profile card: the signed-in user's name and company and a QR code of the card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h900dp")
class ProfileCardScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun cardShowsTheProfileAndItsQrCode() {
        val activity = openEvent101AsAnna(server)
        openMenu(activity)
        tapQrCell(activity)
        val root = activity.window.decorView
        val qr = { root.findViewById<ImageView>(R.id.profileCardQr)?.drawable as? BitmapDrawable }
        idleUntil { "Anna Berg" in texts(root) && qr() != null }
        assertEquals(ProfileCardKey(101), Flow.get(activity).history.top<Any>())
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Anna Berg", "Northwind")))
        assertEquals(500, qr()!!.bitmap.width)
    }
}

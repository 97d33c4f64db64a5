package com.syrefen.menu

import android.view.View
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.FeaturePreview
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.multievent.ui.details.EventModel
import com.syrefen.multievent.ui.details.LoadEventAction
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.signInKeepingProfile
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.qr.profile.ProfileQrKey
import com.syrefen.qr.scanner.QrScannerKey
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
import com.syrefen.textViews
import flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B8/E4: with the QR card preview on, the menu's QR cell opens the signed-in user's QR code
 * (ProfileQrKey), whose scan button opens the scanner.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MenuQrScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun theQrCellOpensMyQrCode() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking(Dispatchers.IO) { LoadEventAction(EventModel(activity, 101L))() }
        keepEvent101Content { it.copy(components = it.components + EventComponent.ProfileQr("qr-101", name = "My QR")) }
        openEvent101()
        signInKeepingProfile(server)
        runBlocking { FeaturePreview.QrCard.setEnabled(activity, true) }
        val flow = Flow.get(activity)
        flow.set(MenuScreen())

        idleUntil { textViews(activity.window.decorView).any { it.text.toString() == "My QR" } }
        var cell: View = textViews(activity.window.decorView).first { it.text.toString() == "My QR" }
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()

        val nodes = nodesUntil(activity) { nodes -> nodes.any { it.text() == "Anna Berg" } }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is ProfileQrKey)
        assertTrue(nodes.mapNotNull { it.text() }.toString(), nodes.any { it.text() == "Anna Berg" })

        nodes.click("Scan a QR code")
        idleUntil { flow.history.top<Any>() is QrScannerKey }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is QrScannerKey)
    }
}

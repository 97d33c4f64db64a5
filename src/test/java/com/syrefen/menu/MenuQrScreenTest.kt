package com.syrefen.menu

import android.Manifest
import android.provider.ContactsContract
import android.view.View
import androidx.camera.camera2.Camera2Config
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.CameraController
import androidx.camera.view.PreviewView
import androidx.core.util.Consumer
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.internal.BarcodeRegistrar
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import com.google.mlkit.vision.interfaces.Detector
import com.syrefen.find
import com.syrefen.qr.scanned
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.FeaturePreview
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.multievent.scrollMenuTo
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
 * B8/E4/E5: with the QR card preview on, the menu's QR cell opens the signed-in user's QR code
 * (ProfileQrKey), whose scan button opens the scanner; a QR code the camera decodes shows its
 * contact's name, and tapping it opens the contacts app with the card.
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
        // The device's part: the camera, CameraX's Camera2 default and ML Kit's registrars (a merged manifest's).
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig())
        MlKitContext.initializeIfNeeded(activity.application, listOf(CommonComponentRegistrar(), VisionCommonRegistrar(), BarcodeRegistrar()))
        runBlocking(Dispatchers.IO) { LoadEventAction(EventModel(activity, 101L))() }
        keepEvent101Content { it.copy(components = it.components + EventComponent.ProfileQr("qr-101", name = "My QR")) }
        openEvent101()
        signInKeepingProfile(server)
        runBlocking { FeaturePreview.QrCard.setEnabled(activity, true) }
        val flow = Flow.get(activity)
        flow.set(MenuScreen())
        scrollMenuTo(activity, "My QR")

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

        // The camera and ML Kit's decoder are the device's: the frame's result is handed to the
        // screen's own analyzer as CameraX would, for the screen's own barcode detector.
        nodesUntil(activity) { find(activity.window.decorView, PreviewView::class.java).isNotEmpty() }
        val controller = find(activity.window.decorView, PreviewView::class.java).single().controller!!
        val analyzer = CameraController::class.java.getDeclaredField("mAnalysisAnalyzer").apply { isAccessible = true }.get(controller) as MlKitAnalyzer
        fun <T> field(name: String) = MlKitAnalyzer::class.java.getDeclaredField(name).apply { isAccessible = true }.get(analyzer) as T
        val detector = field<List<Detector<*>>>("detectors").single()
        val raw = "BEGIN:VCARD\nVERSION:3.0\nN:Haddad;Omar;;;\nFN:Omar Haddad\nTITLE:Speaker\nX-EVQR:v2,Omar Haddad,101,7C1D\nEND:VCARD\n"
        val contact = Barcode.ContactInfo(Barcode.PersonName("Omar Haddad", "Omar", null, "Haddad", null, null, null),
            null, null, arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf())
        field<Executor>("executor").execute { field<Consumer<MlKitAnalyzer.Result>>("consumer").accept(MlKitAnalyzer.Result(mapOf(detector to listOf(scanned(raw, contact))), 0L, emptyMap())) }

        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Omar Haddad" } }.click("Omar Haddad")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ContactsContract.Intents.Insert.ACTION, intent.action)
        assertEquals(listOf("Omar Haddad", "Speaker"), listOf(intent.getStringExtra(ContactsContract.Intents.Insert.NAME), intent.getStringExtra(ContactsContract.Intents.Insert.JOB_TITLE)))
    }
}

package com.syrefen.qr

import android.Manifest
import android.provider.ContactsContract
import androidx.camera.camera2.Camera2Config
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.CameraController
import androidx.camera.view.PreviewView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.core.util.Consumer
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.internal.BarcodeRegistrar
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import com.google.mlkit.vision.interfaces.Detector
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.organiser
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.features.FeaturePreviewKey
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.qr.profile.ProfileQrKey
import com.syrefen.qr.scanner.QrScannerKey
import com.syrefen.tasks.idleUntil
import com.syrefen.textViews
import flow.Flow
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * E4/E5: from a first start, once Lena has opened Open Studio 2027 (event 104 on the stand-in, whose
 * menu has a QR cell) and turned the QR card preview on (the menu's profile button, "Feature
 * preview"), the menu's QR cell opens her QR code; its scan button opens the
 * scanner, and a QR code the camera decodes shows its contact, which a tap hands to the contacts app;
 * the scanner's Close goes back to the code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileQrScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun theQrCellShowsMyCodeAndScansAContact() {
        // The organiser publishes Open Studio 2027 (event 104 on the stand-in, with a QR component in its menu).
        organiser(server, "POST", "installations/00000000-0000-0000-0000-000000000000/events",
            """{"id": 104, "uuid": "7d3c1f6e-0104-4a52-9f4e-5b0d2c1a0104", "publicId": "STUDIO27", "token": "event-104-token", "title": "Open Studio 2027", "place": "Hall 2", "status": "active", "startDate": "2027-03-10T09:00:00.000Z", "endDate": "2027-03-10T18:00:00.000Z", "registrationState": "unavailable", "readyState": "ready", "storage": {"url": "https://content.example/content/104/", "locale": "en"}}""")
        val activity = openEvent101FromStart(server, "Open Studio 2027", "Vogel", "Lena", "lena.vogel@mail.example").get()
        // The device's part: the camera, CameraX's Camera2 default and ML Kit's registrars (a merged manifest's).
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig())
        MlKitContext.initializeIfNeeded(activity.application, listOf(CommonComponentRegistrar(), VisionCommonRegistrar(), BarcodeRegistrar()))
        val flow = Flow.get(activity)

        idleUntil { activity.findViewById<android.view.View>(R.id.profile) != null }
        activity.findViewById<android.view.View>(R.id.profile)!!.performClick()
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Feature preview" } }.click("Feature preview")
        idleUntil { flow.history.top<Any>() is FeaturePreviewKey }
        // The switches come in the order of the rows; the fourth is the QR card's.
        val switches = { nodes: List<androidx.compose.ui.semantics.SemanticsNode> -> nodes.filter { SemanticsProperties.ToggleableState in it.config } }
        switches(nodesUntil(activity) { nodes -> switches(nodes).size == 4 })[3].config[SemanticsActions.OnClick].action!!.invoke()
        nodesUntil(activity) { nodes -> switches(nodes).getOrNull(3)?.config?.get(SemanticsProperties.ToggleableState) == ToggleableState.On }
        // Back, as the user leaves them: Feature preview, then the profile's settings.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { flow.history.top<Any>() is MenuScreen && textViews(activity.window.decorView).any { it.text.toString() == "My QR" } }
        var cell: android.view.View = textViews(activity.window.decorView).first { it.text.toString() == "My QR" }
        while (!cell.hasOnClickListeners()) cell = cell.parent as android.view.View
        cell.performClick()

        val nodes = nodesUntil(activity) { nodes -> nodes.any { it.text() == "Lena Vogel" } }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is ProfileQrKey)
        val texts = nodes.mapNotNull { it.text() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Lena Vogel", "Let other attendees scan this code to save your contact")))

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
        val contact = Barcode.ContactInfo(Barcode.PersonName("Omar Haddad", null, null, "Omar", null, "Haddad", null),
            null, null, arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf())
        field<Executor>("executor").execute { field<Consumer<MlKitAnalyzer.Result>>("consumer").accept(MlKitAnalyzer.Result(mapOf(detector to listOf(scanned(raw, contact))), 0L, emptyMap())) }

        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Omar Haddad" } }.click("Omar Haddad")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ContactsContract.Intents.Insert.ACTION, intent.action)
        assertEquals(listOf("Omar Haddad", "Speaker"), listOf(intent.getStringExtra(ContactsContract.Intents.Insert.NAME), intent.getStringExtra(ContactsContract.Intents.Insert.JOB_TITLE)))

        // The scanner's Close (its top bar's button, drawn last) goes back to my code.
        nodesUntil(activity) { nodes -> nodes.any { SemanticsActions.OnClick in it.config } }
            .last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { flow.history.top<Any>() is ProfileQrKey }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is ProfileQrKey)
    }
}

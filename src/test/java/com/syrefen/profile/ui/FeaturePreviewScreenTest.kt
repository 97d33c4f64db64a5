package com.syrefen.profile.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.FeaturePreview
import com.syrefen.profile.ui.features.FeaturePreviewKey
import com.syrefen.profile.ui.settings.ProfileSettingsScreen
import com.syrefen.tasks.idleUntil
import flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * G7: the profile's settings list opens the feature preview screen, which lists the preview features;
 * the QR card's switch turns that feature on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeaturePreviewScreenTest {

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun switchTurnsTheQrCardOn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flow = Flow.get(activity)
        flow.set(ProfileSettingsScreen())
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Feature preview" } }.click("Feature preview")
        idleUntil { flow.history.top<Any>() is FeaturePreviewKey }

        // The rows come from the preview flags read on a background thread.
        val features = listOf("Links inside the app", "Files in chats", "How to find your event", "QR code card")
        val nodes = nodesUntil(activity) { nodes -> nodes.any { it.text() == "QR code card" } }
        assertEquals(features, nodes.mapNotNull { it.text() }.filter { it in features })

        // The switches come in the order of the rows; the fourth is the QR card's.
        nodes.filter { SemanticsProperties.ToggleableState in it.config }[3].config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { runBlocking { FeaturePreview.QrCard.isEnabled(activity).first() } }
        assertEquals(true, runBlocking { FeaturePreview.QrCard.isEnabled(activity).first() })
        assertEquals(false, runBlocking { FeaturePreview.AppPaths.isEnabled(activity).first() })
    }
}

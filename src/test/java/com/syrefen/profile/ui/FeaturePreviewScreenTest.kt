package com.syrefen.profile.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.syrefen.App
import com.syrefen.FeaturePreview
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.features.FeaturePreviewKey
import com.syrefen.tasks.idleUntil
import flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * G7: the profile's settings list (from the start: the menu's profile button) opens the feature
 * preview screen, which lists the preview features; the QR card's switch turns that feature on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeaturePreviewScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun switchTurnsTheQrCardOn() {
        val activity = openProfileSettings(server)
        val flow = Flow.get(activity)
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

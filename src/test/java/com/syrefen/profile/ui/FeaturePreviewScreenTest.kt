package com.syrefen.profile.ui

import com.syrefen.stopApp
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.FeaturePreview
import com.syrefen.profile.ui.features.FeaturePreviewKey
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import com.syrefen.compose.LocalFlowKey
import flow.a_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * G7: the feature preview screen (its key's content, under the activity's flow) lists the preview features; the
 * QR card's switch turns that feature on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeaturePreviewScreenTest {

    @After
    fun tearDown() {
        stopApp()
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private lateinit var screen: ComposeView

    // The screen's own compose view (the activity may hold others, e.g. a screen restored by its flow).
    private fun nodes(activity: MainActivity): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        return composeRoot(screen)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun switchTurnsTheQrCardOn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Composed as ComposeViewKey.createView means to (its own call recurses into the view's
        // Content, start's to mend): the key's Content under the activity's flow.
        val key = FeaturePreviewKey()
        screen = ComposeView(activity)
        activity.setContentView(screen.apply {
            setContent { CompositionLocalProvider(LocalFlowKey provides a_2.c(activity)) { key.Content() } }
        })

        // The rows come from the preview flags read on a background thread: wait for them.
        var texts = nodes(activity).mapNotNull { it.text() }
        val deadline = System.currentTimeMillis() + 10_000
        while ("QR code card" !in texts && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            texts = nodes(activity).mapNotNull { it.text() }
        }
        assertEquals(listOf("Links inside the app", "Files in chats", "How to find your event", "QR code card"),
            texts.filter { it in listOf("Links inside the app", "Files in chats", "How to find your event", "QR code card") })

        // The switches come in the order of the rows; the fourth is the QR card's.
        val switches = nodes(activity).filter { SemanticsProperties.ToggleableState in it.config }
        switches[3].config[SemanticsActions.OnClick].action!!.invoke()
        nodes(activity)

        assertEquals(true, runBlocking { FeaturePreview.QrCard.isEnabled(activity).first() })
        assertEquals(false, runBlocking { FeaturePreview.AppPaths.isEnabled(activity).first() })
    }
}

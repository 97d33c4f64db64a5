package com.syrefen.qr

import com.syrefen.stopApp
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiEnvironment
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.app.CurrentEventProviderImpl
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.qr.profile.ProfileQrScreen
import com.syrefen.qr.profile.ProfileQrViewModel
import com.syrefen.service.update.UpdateTask
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileQrScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(screen: ComposeView): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        return composeRoot(screen)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** E4: the QR screen shows the signed-in user's card with its code; its button opens the scanner. */
    @Test
    fun screenShowsMyCard() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<UpdateTask>().updateEventAndWait(101, "en")
            val login = "anna.berg@mail.example"
            koin.get<ApiEnvironment>().headers.apiToken = "event-101-token"
            koin.get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login))
            koin.get<AuthServiceListener>().auth(101L, AuthRequest.Pin(server.messagesTo(login).last().substringAfter(": ")))
            koin.get<CurrentEventProviderImpl>().setCurrentEvent(101L)
        }

        var scans = 0
        val viewModel = koin.get<ProfileQrViewModel>()
        val screen = ComposeView(activity)
        activity.setContentView(screen.apply {
            setContent { ProfileQrScreen(viewModel, { scans++ }, {}, {}) }
        })

        var texts = nodes(screen).mapNotNull { it.text() }
        val deadline = System.currentTimeMillis() + 10_000
        while ("Anna Berg" !in texts && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            texts = nodes(screen).mapNotNull { it.text() }
        }
        assertTrue(texts.toString(), "Anna Berg" in texts)
        assertTrue(texts.toString(), "Let other attendees scan this code to save your contact" in texts)

        nodes(screen).first { it.text() == "Scan a QR code" }.parent!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, scans)
    }
}

package com.syrefen.profile.ui

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.auth.root.AuthRootKey
import com.syrefen.auth.data.AuthRepository
import com.syrefen.multievent.signUp
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.syrefen.profile.ui.delete.DeleteProfileKey
import com.syrefen.tasks.idleUntil
import androidx.test.platform.app.InstrumentationRegistry
import flow.Flow
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import kotlinx.serialization.json.jsonPrimitive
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
 * G5: the delete screen, opened from the profile management (from the start: the menu's profile cell,
 * the editor's button), deletes the account only once DELETE is typed in its confirmation; the server
 * drops the profile, and the app goes on as a sign-out does: to the event's sign-in, where Omar then
 * signs in with his PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeleteProfileScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun deletesTheAccountAfterTheTypedConfirmation() {
        val activity = openProfileManagement(server)
        val flow = Flow.get(activity)
        while (shadowOf(activity).nextStartedActivity != null) Unit // those the way here started
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Delete my account" } }.click("Delete my account")
        idleUntil { flow.history.top<Any>() is DeleteProfileKey }
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Delete" } }.click("Delete")
        // The confirmation's own delete button shows only once the word is typed.
        val dialog = nodesUntil(activity) { nodes -> nodes.any { it.text() == "Type DELETE to confirm." } }
        assertEquals(1, dialog.count { it.text() == "Delete" })
        dialog.first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("DELETE"))
        val confirm = nodesUntil(activity) { nodes -> nodes.count { it.text() == "Delete" } == 2 }.filter { it.text() == "Delete" }.last()
        generateSequence(confirm) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

        idleUntil { annasProfileOnServer(server)["deleted"] != null && shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("true", annasProfileOnServer(server)["deleted"]?.jsonPrimitive?.content)
        // The app comes back on the event's sign-in, as the host hands it the intent the app sent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, shadowOf(activity).nextStartedActivity)
        idleUntil { flow.history.top<Any>() is AuthRootKey }
        assertTrue(flow.history.toString(), flow.history.top<Any>() is AuthRootKey)
        signUp(activity, server, "Haddad", "Omar", "+15550100002")
        val signedIn = { runBlocking { GlobalContext.get().get<AuthRepository>().getCurrentCredentials(101L) } }
        idleUntil { signedIn() != null }
        assertEquals(2L, signedIn()?.profileId)
    }
}

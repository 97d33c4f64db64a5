/*
 * Builds MainActivity so the app and Koin are running, then drives PrivacyPolicyModel directly and
 * checks its effect in the raw SharedPreferences behind the Koin-bound Preferences.
 */
package com.syrefen.privacy.ui

import com.syrefen.stopApp
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.app.Preferences
import flow.o_2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B1: without a policy of the app's own, the privacy screen reads the three built-in pages; on
 * accepting, the acceptance and its date are stored where the splash reads them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PrivacyPolicyModelTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun readsTheBuiltInPagesAndStoresTheAcceptance() = runBlocking {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The model is made outside its screen, from o_2 applied to the activity.
        val model = PrivacyPolicyModel(o_2(activity))

        val pages = model.getPages()
        assertEquals(
            listOf("Your data stays yours", "You choose what to share", "Safe and secure"),
            pages.map { it.title.toString() }
        )
        assertFalse(model.hasCurrentEvent())

        val preferences = GlobalContext.get().get<Preferences>().sharedPreferences
        // The false default also covers a key that was never written.
        assertFalse(preferences.getBoolean("accepted", false))
        model.acceptPrivacyPolicy()
        assertTrue(preferences.getBoolean("accepted", false))
        // Any positive stored value passes; the 0 default makes a missing date fail.
        assertTrue(preferences.getLong("acceptance_date", 0L) > 0L)
    }
}

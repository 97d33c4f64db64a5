package com.syrefen.language

import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.app.AppSettings
import com.syrefen.find
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.ui.details.EventModel
import com.syrefen.multievent.ui.details.LoadEventAction
import com.syrefen.multievent.ui.details.SetCurrentEventAction
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.settings.ProfileSettingsScreen
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.idleUntil
import flow.Flow
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * B2: the profile settings' "Language" opens the language picker with the configured languages,
 * each named in its own language; choosing one and confirming stores it as the app's language.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LanguageScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun theChosenLanguageBecomesTheAppsLanguage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val event = EventModel(activity, 101L)
        runBlocking(Dispatchers.IO) { LoadEventAction(event)() }
        runBlocking { SetCurrentEventAction(event)() }
        val flow = Flow.get(activity)
        flow.set(MenuScreen())
        idleUntil { activity.findViewById<android.view.View>(R.id.profile) != null }
        activity.findViewById<android.view.View>(R.id.profile)!!.performClick()
        idleUntil { flow.history.top<Any>() is ProfileSettingsScreen }
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Language" } }.click("Language")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog()
        val list = find(dialog.window!!.decorView, ListView::class.java).single()
        idleUntil { list.adapter != null }
        val names = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.title)!!.text.toString() }
        assertEquals(listOf("English", "Русский", "Deutsch", "Français", "Українська", "Қазақша", "Български", "Монгол"), names)

        list.performItemClick(list.getChildAt(1) ?: list.adapter.getView(1, null, list), 1, 0)
        val button = find(dialog.window!!.decorView, Button::class.java).single()
        assertEquals("Продолжить", button.text.toString())
        button.performClick()
        idleUntil { !dialog.isShowing }

        assertTrue(!dialog.isShowing)
        assertEquals("ru", GlobalContext.get().get<AppSettings>().config.locale)
    }
}

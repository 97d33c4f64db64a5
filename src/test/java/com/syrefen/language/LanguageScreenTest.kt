/*
 * Changes the app's language through profile settings. From event 101 the menu's profile button
 * leads to ProfileSettingsScreen, and its Language entry opens a dialog. The test reads every
 * entry the dialog's ListView adapter offers and checks their order, then picks the second and
 * confirms. It then checks the locale stored in AppSettings and that a newly created activity
 * resolves strings in Russian.
 */
package com.syrefen.language

import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.app.AppSettings
import com.syrefen.find
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.openMenu
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.settings.ProfileSettingsScreen
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.idleUntil
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * B2: in the event reached from a first start, the menu's profile button leads to the profile
 * settings, whose "Language" opens the language picker with the configured languages, each named in
 * its own language; choosing one and confirming stores it as the app's language, and the screen,
 * made again, is in it.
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
        val controller = openEvent101FromStart(server)
        val activity = controller.get()
        val flow = Flow.get(activity)
        openMenu(activity)
        // The profile button exists only once the menu has opened, so it is polled before the !!
        // click.
        idleUntil { activity.findViewById<android.view.View>(R.id.profile) != null }
        activity.findViewById<android.view.View>(R.id.profile)!!.performClick()
        idleUntil { flow.history.top<Any>() is ProfileSettingsScreen }
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Language" } }.click("Language")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog()
        val list = find(dialog.window!!.decorView, ListView::class.java).single()
        idleUntil { list.adapter != null }
        // Rows are built through getView with no view to reuse, not read from laid-out children,
        // so entries out of view are named too.
        val names = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.title)!!.text.toString() }
        assertEquals(listOf("English", "Русский", "Deutsch", "Français", "Українська", "Қазақша", "Български", "Монгол"), names)

        // Position 1 is the second entry, Russian in the list above; before layout there is no
        // child, so an adapter-made view stands in.
        list.performItemClick(list.getChildAt(1) ?: list.adapter.getView(1, null, list), 1, 0)
        val button = find(dialog.window!!.decorView, Button::class.java).single()
        // The confirm button is already labelled in the chosen language before it is pressed.
        assertEquals("Продолжить", button.text.toString())
        button.performClick()
        idleUntil { !dialog.isShowing }

        assertTrue(!dialog.isShowing)
        assertEquals("ru", GlobalContext.get().get<AppSettings>().config.locale)
        // The screen is remade: controller.get() returns a different activity object, checked by
        // identity.
        idleUntil { controller.get() !== activity }
        // The string comes from the new activity, so its resources follow the stored locale.
        assertEquals("Выберите язык", controller.get().getString(R.string.language_selector_title))
    }
}

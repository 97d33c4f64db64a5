/*
 * Starts at the events list, opens the event's details and taps Open, then switches the login form
 * to phone entry so the country prefix shows. The prefix opens the selector, where typing a name
 * filters the list to one row and tapping it returns to the form. Each step waits with idleUntil
 * on the Flow history's top key or on a view being shown.
 */
package com.syrefen.country

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.auth.enterlogin.AuthEnterLoginKey
import com.syrefen.country.ui.CountrySelectorKey
import com.syrefen.multievent.openDetailsOf
import com.syrefen.multievent.startAtEventsList
import com.syrefen.textViews
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B3 from a first start: event 102 signs in by login (its profile component in the stand-in's
 * settings), so its details' Open button brings up the login form; the form's country prefix opens
 * the country selector, and the country searched for and tapped there is the prefix back on the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CountryPickTest {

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
    fun theCountryPickedIsThePhonePrefix() {
        val activity = startAtEventsList().get()
        openDetailsOf(activity, "Design Week 2025")
        textViews(activity.window.decorView).first { it.text.toString() == "Open" }.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is AuthEnterLoginKey }
        // A lambda, not a value, so the prefix view is looked up anew after the form returns from
        // the selector.
        val prefix = { activity.findViewById<TextView>(R.id.auth_login_input_phone_country) }
        // The prefix shows only after the entry type is switched, so this control is tapped first.
        idleUntil { activity.findViewById<TextView>(R.id.auth_login_input_switch_type)?.isShown == true }
        activity.findViewById<TextView>(R.id.auth_login_input_switch_type)!!.performClick()
        idleUntil { prefix()?.isShown == true }

        prefix()!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is CountrySelectorKey }
        val list = { activity.findViewById<RecyclerView>(R.id.country_list) }
        // Waits for the full list to load before searching, so the filter runs on loaded data.
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 100 }
        activity.findViewById<EditText>(R.id.search_input_text)!!.setText("Germany")
        // Both counts must be 1: the adapter has filtered and the list has laid out that row, so
        // child 0 is the match.
        idleUntil { list()!!.adapter!!.itemCount == 1 && list()!!.childCount == 1 }
        assertTrue(texts(list()!!).toString(), "Germany" in texts(list()!!))
        list()!!.getChildAt(0).performClick()

        idleUntil { Flow.get(activity).history.top<Any>() is AuthEnterLoginKey && prefix()?.isShown == true && prefix()!!.text.toString() == "+49" }
        assertEquals("+49", prefix()!!.text.toString())
    }
}

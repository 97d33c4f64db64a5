package com.syrefen.profile.ui

import android.widget.EditText
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.country.ui.CountrySelectorKey
import app.profile.fields.TextFieldView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.profile.ui.edit.EditProfileKey
import com.syrefen.profile.ui.edit.EditProfileView
import com.syrefen.tasks.idleUntil
import flow.Flow
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * G1: its organiser having published event 101's profile component, from the program's start, signed
 * in as Anna, the menu's profile cell opens the edit screen with the fields of the event's profile
 * model (its content, kept by the event's update) and Anna's values; a phone that is no phone
 * number keeps the save back and says why; an edited field reaches the stand-in on save; leaving
 * with an unsaved edit asks first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EditProfileTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    /** From the start, signed in as Anna, the menu's profile cell opens the editor of event 101's profile model; gives the company's input. */
    private fun openEditor(): Pair<MainActivity, EditText> {
        val activity = openProfileEditor(server)
        var company: EditText? = null
        idleUntil {
            company = find(activity.window.decorView, TextFieldView::class.java)
                .firstOrNull { it.field?.id == "company" && !it.binding.editText.text.isNullOrEmpty() }?.binding?.editText
            company != null
        }
        assertTrue(find(activity.window.decorView, TextFieldView::class.java).map { it.field?.id }.toString(), company != null)
        return activity to company!!
    }

    @Test
    fun savesAnEditedField() {
        val (activity, company) = openEditor()
        assertEquals("Northwind", company.text.toString())
        company.setText("Contoso")
        val phone = find(activity.findViewById<TextView>(2131365523)!!.parent as android.view.View, EditText::class.java).single()
        phone.setText("12")
        find(activity.window.decorView, EditProfileView::class.java).single().binding.actionButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Enter a valid e-mail or phone number", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        phone.setText("")
        find(activity.window.decorView, EditProfileView::class.java).single().binding.actionButton.performClick()

        idleUntil { annasProfileOnServer(server)["company"]?.jsonPrimitive?.content == "Contoso" }
        assertEquals("Contoso", annasProfileOnServer(server)["company"]?.jsonPrimitive?.content)
    }

    /** A back press with an edited field asks first; discarding leaves the editor and the server's value as it was. */
    @Test
    fun backWithUnsavedChangesAsksFirst() {
        val (activity, company) = openEditor()
        val saved = company.text.toString()
        company.setText("Fabrikam")
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(Flow.get(activity).history.top<Any>() is EditProfileKey)

        dialog.findViewById<android.view.View>(android.R.id.button1)!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() !is EditProfileKey }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() !is EditProfileKey)
        assertEquals(saved, annasProfileOnServer(server)["company"]?.jsonPrimitive?.content)
    }

    /** B3: the phone's country opens the country selector; the country picked there is the phone's prefix back on the editor, the edits kept. */
    @Test
    fun thePhoneCountryPickedComesBack() {
        val (activity, company) = openEditor()
        company.setText("Contoso")
        val country = { activity.findViewById<TextView>(2131365523) }
        country()!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is CountrySelectorKey }
        val list = { activity.findViewById<RecyclerView>(com.syrefen.R.id.country_list) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 100 }
        activity.findViewById<EditText>(com.syrefen.R.id.search_input_text)!!.setText("Germany")
        idleUntil { list()!!.adapter!!.itemCount == 1 && list()!!.childCount == 1 }
        list()!!.getChildAt(0).performClick()

        idleUntil { Flow.get(activity).history.top<Any>() is EditProfileKey && country()?.text?.toString() == "+49" }
        assertEquals("+49", country()!!.text.toString())
        assertTrue(find(activity.window.decorView, TextFieldView::class.java).any { it.binding.editText.text.toString() == "Contoso" })
    }
}

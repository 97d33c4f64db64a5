package com.syrefen.multievent

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.recyclerview.widget.RecyclerView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.find
import com.syrefen.menu.MenuScreen
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.screenTexts
import com.syrefen.tasks.idleUntil
import com.syrefen.textViews
import com.syrefen.texts
import flow.Flow
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

/** A first start (B1): the splash opens the privacy pages; accepting them opens the events list, loaded from the stand-in. */
fun startAtEventsList(): ActivityController<MainActivity> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity = controller.get()
    screenTexts(activity) { "Continue" in it }
    textViews(activity.window.decorView).filterIsInstance<CheckBox>().single().performClick()
    textViews(activity.window.decorView).single { it.text.toString() == "Continue" }.performClick()
    screenTexts(activity) { "Tech Forum 2026" in it }
    return controller
}

/** Taps the row of [title] on the events list (B4); gives the texts of its details (B7). */
fun openDetailsOf(activity: MainActivity, title: String = "Tech Forum 2026"): List<String> {
    idleUntil { textViews(activity.window.decorView).any { it.text.toString() == title } }
    var row: View = textViews(activity.window.decorView).first { it.text.toString() == title }
    while ((row.parent as View) !is RecyclerView) row = row.parent as View
    row.performClick()
    return screenTexts(activity) { "Open" in it }
}

/**
 * From a first start to event 101's dashboard as a user gets there: the privacy pages, the events
 * list, the event's details and its Open button, then the sign-in it asks for: no ID, the last name
 * "Berg", Anna picked from the attendees found, and the PIN the stand-in sent her. With [title],
 * [lastName], [name] and [email], another event and attendee; an event without a dashboard ends on its menu.
 */
fun openEvent101FromStart(server: StandInServer, title: String = "Tech Forum 2026", lastName: String = "Berg",
                          name: String = "Anna", email: String = "anna.berg@mail.example"): ActivityController<MainActivity> {
    val controller = startAtEventsList()
    val activity = controller.get()
    openDetailsOf(activity, title)
    textViews(activity.window.decorView).first { it.text.toString() == "Open" }.performClick()
    signUp(activity, server, lastName, name, email)
    idleUntil { Flow.get(activity).history.top<Any>().let { it is DashboardKey || it is MenuScreen } }
    return controller
}

/** On the sign-in's first screen: no ID, the last name [lastName], [name] picked from the attendees found, and the PIN the stand-in sent to [email]. */
fun signUp(activity: MainActivity, server: StandInServer, lastName: String = "Berg", name: String = "Anna", email: String = "anna.berg@mail.example") {
    idleUntil { activity.findViewById<View>(R.id.auth_root_sign_up) != null }
    activity.findViewById<View>(R.id.auth_root_sign_up)!!.performClick()
    idleUntil { activity.findViewById<EditText>(R.id.auth_select_method_last_name) != null }
    activity.findViewById<EditText>(R.id.auth_select_method_last_name)!!.setText(lastName)
    activity.findViewById<View>(R.id.auth_select_method_continue)!!.performClick()
    val list = { activity.findViewById<RecyclerView>(R.id.auth_attendees_list) }
    idleUntil { list()?.let { texts(it).any { name in it } } == true }
    val sent = server.messagesTo(email).size
    list()!!.let { l -> (0 until l.childCount).map(l::getChildAt).first { row -> texts(row).any { name in it } } }.performClick()
    idleUntil { server.messagesTo(email).size > sent && activity.findViewById<View>(R.id.editText) != null }
    activity.findViewById<EditText>(R.id.editText)!!.setText(server.messagesTo(email).last().substringAfter(": "))
}

/** Scrolls the side menu until its cell [text] shows: the profile, QR and exit cells stand below the event's components. */
fun scrollMenuTo(activity: MainActivity, text: String) {
    idleUntil {
        find(activity.window.decorView, RecyclerView::class.java).forEach { list -> list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(it - 1) } }
        text in texts(activity.window.decorView)
    }
}

/** Taps the button at the start of a Compose screen's top bar (its first clickable). */
fun tapTopBarButton(activity: MainActivity) {
    val nodes = nodesUntil(activity) { nodes -> nodes.any { SemanticsActions.OnClick in it.config } }
    nodes.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Taps the menu button in the top bar of the event's dashboard (B9): the event's side menu comes up (B8). */
fun openMenu(activity: MainActivity) {
    tapTopBarButton(activity)
    idleUntil { Flow.get(activity).history.top<Any>() is MenuScreen }
}

/** What the organiser changes on the stand-in meanwhile: [json] sent with [method] to [path]. */
fun organiser(server: StandInServer, method: String, path: String, json: String) {
    val connection = URL("http://127.0.0.1:${server.port}/$path").openConnection() as HttpURLConnection
    connection.requestMethod = method
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write(json.toByteArray()) }
    assertEquals(200, connection.responseCode)
}

package com.syrefen.meetings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.api.StandInServer
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingView
import com.syrefen.find
import com.syrefen.tasks.idleUntil
import org.robolectric.android.controller.ActivityController
import com.syrefen.texts
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.HttpURLConnection
import java.net.URL

/**
 * What an attendee's own app elsewhere (Omar's, attendee 2 of event 101, by default; signed in by the PIN the stand-in
 * sent to [login]) sends to the stand-in: [json] with [method] to [path].
 */
internal fun asAttendee(server: StandInServer, method: String, path: String, json: String?, login: String = "+15550100002"): String {
    fun send(method: String, path: String, json: String?, token: String?): String {
        val connection = URL("http://127.0.0.1:${server.port}/$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("X-API-Token", "event-101-token")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (json != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        check(connection.responseCode in 200..299) { "$method $path: ${connection.responseCode}" }
        return connection.inputStream.bufferedReader().readText()
    }
    // Signed in once a stand-in and login: the stand-in texts a phone three PINs an hour.
    val token = tokens.getOrPut(server to login) {
        send("POST", "auth/pin", """{"login": "$login"}""", null)
        val pin = server.messagesTo(login).last().substringAfter(": ")
        Json.parseToJsonElement(send("POST", "auth/login/pin", """{"pin": "$pin"}""", null))
            .jsonObject["token"]!!.jsonObject["accessToken"]!!.jsonPrimitive.content
    }
    return send(method, path, json, token)
}

private val tokens = mutableMapOf<Pair<StandInServer, String>, String>()

/** Omar invites Anna (attendee 1) at 13:00 to the first table of the meeting zone; the meeting's id. */
internal fun omarInvitesAnna(server: StandInServer): Long {
    val place = """{"id": 1, "name": "Meeting zone", "isUserCreatedPlace": false}"""
    val id = Json.parseToJsonElement(asAttendee(server, "POST", "meetings", """{"userFromId": 2, "userToId": 1, "subject": "Demo", "placeInfo": $place}"""))
        .jsonObject["id"]!!.jsonPrimitive.content
    asAttendee(server, "POST", "meetings/coordinate", """{"meetingId": $id, "placeInfo": $place, "startDateTime": "${server.eventDay()}T13:00:00.000Z"}""")
    return id.toLong()
}

/** Anna, from her app elsewhere, confirms Omar's invitation [id] (its time and place): the meeting is arranged. */
internal fun annaConfirms(server: StandInServer, id: Long) {
    asAttendee(server, "POST", "meetings/coordinate", """{"meetingId": $id, "placeInfo": {"id": 1, "name": "Meeting zone", "isUserCreatedPlace": false}, """ +
        """"startDateTime": "${server.eventDay()}T13:00:00.000Z"}""", "anna.berg@mail.example")
}

/** The meeting [id] as the stand-in holds it: its status, the attendee it waits for, its place. */
internal fun standInMeeting(server: StandInServer, id: Long): List<String?> =
    server.stateList("meetings").single { it["id"]!!.jsonPrimitive.content == id.toString() }
        .let { listOf(it["status"], it["awaiting"], it["place"]?.jsonObject?.get("id")).map { v -> v?.jsonPrimitive?.content } }

/** Anna's own times (from her app elsewhere): free from 13:00 to 14:00 on the meeting day. */
internal fun annaIsFreeAtOne(server: StandInServer) {
    asAttendee(server, "PUT", "meetings/intervals", """{"userAvailableTimes": [{"id": 1, "availableTimeRanges": [""" +
        """{"startTime": "${server.eventDay()}T13:00:00.000Z", "endTime": "${server.eventDay()}T14:00:00.000Z"}]}]}""", "anna.berg@mail.example")
}

/** Opens the link syrefen:///attendee/2 in the running app (Omar), then his Meetings tab once it shows [shown]. */
internal fun openOmarsMeetingsTab(app: ActivityController<MainActivity>, shown: String): AttendeeMeetingView {
    app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("syrefen:///attendee/2")))
    return meetingsTab(app.get().window.decorView, shown)
}

/** Selects the Meetings tab of the attendee's details shown (the details open on their first tab) once it shows [shown]. */
internal fun meetingsTab(root: View, shown: String): AttendeeMeetingView {
    idleUntil { find(root, AttendeeDetailsView::class.java).singleOrNull()?.header?.tabLayout?.tabCount == 3 }
    find(root, AttendeeDetailsView::class.java).single().header.tabLayout.getTabAt(2)!!.select()
    idleUntil { find(root, AttendeeMeetingView::class.java).any { toEnd(it); shown in texts(it) } }
    return find(root, AttendeeMeetingView::class.java).single()
}

/** Scrolls the tab's list to its last row (the newest meeting, or the invite button), as a user does to see it. */
internal fun toEnd(tab: AttendeeMeetingView) =
    find(tab, RecyclerView::class.java).forEach { list -> list.adapter?.let { list.scrollToPosition(it.itemCount - 1) } }

/** Taps the tab's "Invite to a meeting" button. */
internal fun invite(tab: AttendeeMeetingView) =
    find(tab, android.widget.Button::class.java).single { it.text.toString() == "Invite to a meeting" }.performClick()

/**
 * Taps the tab's last meeting (the newest: the tab lists the meetings that the tests before left too) and gives the
 * options of the popup menu it shows.
 */
internal fun meetingMenu(tab: AttendeeMeetingView): ListView {
    val list = find(tab, RecyclerView::class.java).single()
    val last = { list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1) }
    idleUntil { toEnd(tab); last() != null }
    last()!!.itemView.performClick()
    var menu: ListView? = null
    idleUntil {
        // The popup menu's window is one of the app's windows.
        @Suppress("UNCHECKED_CAST")
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val windows = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        menu = windows.toList().flatMap { find(it, ListView::class.java) }.lastOrNull()
        menu != null
    }
    return menu!!
}

/** The options of [menu]. */
internal fun options(menu: ListView) = (0 until menu.adapter.count).map { menu.adapter.getItem(it).toString() }

package com.syrefen.chats

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.api.StandInServer
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.chats.ui.chat.messages.ChatMessagesView
import com.syrefen.chats.ui.chats.ContactListView
import com.syrefen.find
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.texts
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONObject

/** From the app's start, event 101 opened as Anna (the chat the app starts follows her sign-in); the menu's Chats lists her chats. */
internal fun openChatsAsAnna(server: StandInServer): MainActivity {
    val activity = openEvent101AsAnna(server)
    openFromMenu(activity, "Chats")
    idleUntil { find(activity.window.decorView, ContactListView::class.java).any { "event-101-general" in texts(it) } }
    return activity
}

/** On the chats list, taps the row showing [text]; gives the thread it opens. */
internal fun openChat(activity: MainActivity, text: String): ChatMessagesView {
    tap(find(activity.window.decorView, ContactListView::class.java).single(), text)
    idleUntil { find(activity.window.decorView, ChatMessagesView::class.java).size == 1 }
    return find(activity.window.decorView, ChatMessagesView::class.java).single()
}

/** On event 101's dashboard, the menu's Attendees, the row of [name], then the Chat tab of their screen: its thread. */
internal fun attendeeChatTab(activity: MainActivity, name: String): ChatMessagesView {
    openFromMenu(activity, "Attendees")
    // The list scrolled down until the row shows.
    idleUntil {
        find(activity.window.decorView, TextView::class.java).any { it.text.toString() == name } ||
            run { find(activity.window.decorView, RecyclerView::class.java).forEach { it.scrollBy(0, 200) }; false }
    }
    tap(activity.window.decorView, name)
    val screen = { find(activity.window.decorView, AttendeeDetailsView::class.java).lastOrNull() }
    idleUntil { screen()?.header?.tabLayout?.let { tabs -> (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == "Chat" } } == true }
    val tabs: TabLayout = screen()!!.header.tabLayout
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Chat" }.select()
    idleUntil { screen()!!.currentTab == AttendeeTabType.CHAT && find(screen()!!, ChatMessagesView::class.java).size == 1 }
    return find(screen()!!, ChatMessagesView::class.java).single()
}

/** The member [user] writes [text] to the room [roomId] from a chat client of their own: a second login on the chat server, past the app. */
internal fun writeAs(server: StandInServer, user: String, roomId: String, text: String) {
    val sent = CountDownLatch(1)
    val socket = OkHttpClient().newWebSocket(Request.Builder().url("http://127.0.0.1:${server.port}/websocket").build(), object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            if (JSONObject(text).optString("id") == "2") sent.countDown()
        }
    })
    // The chat's password is the md5 of the user's id, sent as its sha-256 digest.
    val digest = user.encodeUtf8().md5().hex().encodeUtf8().sha256().hex()
    socket.send("""{"msg":"connect","version":"1","support":["1"]}""")
    socket.send("""{"msg":"method","id":"1","method":"login","params":[{"user":{"username":"$user"},"password":{"digest":"$digest","algorithm":"sha-256"}}]}""")
    socket.send("""{"msg":"method","id":"2","method":"sendMessage","params":[{"rid":"$roomId","msg":"$text"}]}""")
    check(sent.await(10, TimeUnit.SECONDS)) { "the chat server did not answer $user" }
    socket.close(1000, null)
}

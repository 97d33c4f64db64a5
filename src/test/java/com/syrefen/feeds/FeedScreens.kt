package com.syrefen.feeds

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.messaging.MessageViewHolder
import com.syrefen.messaging.MessagesInputView
import com.syrefen.screenTexts
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.textViews
import com.syrefen.texts
import java.io.File
import java.time.Duration
import kotlinx.serialization.json.JsonObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Lena Berg's post in the Open talk theme of the stand-in's News. */
const val QUESTION = "Who is going to the offline workshop? https://content.example/workshop"

/** Event 101 opened from the start as Anna, then its menu's News and the theme [theme], shown with its posts. */
fun openNewsTheme(server: StandInServer, theme: String = "Open talk"): MainActivity {
    val activity = openEvent101AsAnna(server)
    openFromMenu(activity, "News")
    idleUntil { theme in texts(activity.window.decorView) }
    tap(activity.window.decorView, theme)
    screenTexts(activity) { texts -> QUESTION in texts }
    return activity
}

/** The input bar under the open theme's posts. */
fun input(activity: Activity): MessagesInputView = find(activity.window.decorView, MessagesInputView::class.java).single()

/** The row of the posts list that shows [text]; where it lies out of view, the list is scrolled to it. */
fun row(activity: Activity, text: String): MessageViewHolder {
    val lists = find(activity.window.decorView, RecyclerView::class.java)
    fun shown() = lists.flatMap { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }
        .filterIsInstance<MessageViewHolder>().firstOrNull { it.item?.message?.text.toString() == text }
    shown()?.let { return it }
    for (list in lists) for (position in 0 until (list.adapter?.itemCount ?: 0)) {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        shown()?.let { return it }
    }
    throw NoSuchElementException("No row of the posts shows $text")
}

/** Opens the menu of the post showing [text] and picks its [entry]. */
fun postMenu(activity: Activity, text: String, entry: String) {
    row(activity, text).layout.moreButton.performClick()
    idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !is AlertDialog }
    textViews(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == entry }.performClick()
}

/** The stand-in's posts showing [text]. */
fun postsOnServer(server: StandInServer, text: String) = server.stateList("posts").filter { it["text"]?.toString() == "\"$text\"" }

/** The input's pick button, its sheet's [entry] ("Choose an image", "Choose a file"): the system's picker hands back [file]. */
fun pick(activity: Activity, entry: String, file: File) {
    input(activity).binding.pickMediaButton.performClick()
    idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && entry in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
    tap(ShadowDialog.getLatestDialog().window!!.decorView, entry)
    val host = shadowOf(activity)
    idleUntil { host.peekNextStartedActivityForResult() != null }
    host.receiveResult(host.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    idleUntil { input(activity).binding.pickedMedia.isShown }
}

/** Sends [text] with what the input holds; gives the stand-in's post once the picked media has left the input and the post's row shows. */
internal fun sendPost(activity: Activity, server: StandInServer, text: String): JsonObject {
    input(activity).binding.input.setText(text)
    input(activity).binding.sendButton.performClick()
    idleUntil { postsOnServer(server, text).isNotEmpty() && !input(activity).binding.pickedMedia.isShown }
    idleUntil { runCatching { row(activity, text) }.isSuccess }
    return postsOnServer(server, text).single()
}

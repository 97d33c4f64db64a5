package com.syrefen.feeds

import android.app.Activity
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

/** The row of the posts list that shows [text]. */
fun row(activity: Activity, text: String): MessageViewHolder =
    find(activity.window.decorView, RecyclerView::class.java).flatMap { list ->
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }.filterIsInstance<MessageViewHolder>().first { it.item?.message?.text.toString() == text }

/** Opens the menu of the post showing [text] and picks its [entry]. */
fun postMenu(activity: Activity, text: String, entry: String) {
    row(activity, text).layout.moreButton.performClick()
    idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !is AlertDialog }
    textViews(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == entry }.performClick()
}

/** The stand-in's posts showing [text]. */
fun postsOnServer(server: StandInServer, text: String) = server.stateList("posts").filter { it["text"]?.toString() == "\"$text\"" }

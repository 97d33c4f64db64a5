package com.syrefen.feeds

import android.content.ClipboardManager
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AlertDialog
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import java.io.File
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * I4: in the News' Open talk, reached from the menu as Anna: a text with a link is posted and shows
 * the linked page's preview (its og: tags from the stand-in); its like count likes it and, tapped
 * again, unlikes it; a post's menu hands it to the input as the post replied to (the reply bar's
 * cancel drops it); an image and a file picked through the input's pick button are posted with the
 * text and show in the list; a post's menu copies its text, reports it and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [FdImageDecoder::class])
class FeedPostsScreenTest {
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
    fun postsAreWrittenLikedRepliedToWithAnImageAndAFileCopiedReportedAndDeleted() {
        val activity = openNewsTheme(server)
        val input = input(activity)

        val text = "Programme: https://content.example/pages/programme"
        input.binding.input.setText(text)
        input.binding.sendButton.performClick()
        val shown = screenTexts(activity) { "Day one programme" in it }
        assertTrue(shown.toString(), "Day one programme" in shown && "Syrefen Days" in shown)
        val id = postsOnServer(server, text).single()["id"]!!.jsonPrimitive.content

        val likes = { server.stateList("likes").count { it["postId"]!!.jsonPrimitive.content == id } }
        row(activity, text).layout.countLabel.performClick()
        idleUntil { likes() == 1 && row(activity, text).item?.message?.isLiked == true }
        assertEquals(1, likes())
        assertEquals("1", row(activity, text).layout.countLabel.text.toString())
        assertTrue(row(activity, text).item.toString(), row(activity, text).item?.message?.isLiked == true)
        row(activity, text).layout.countLabel.performClick()
        idleUntil { likes() == 0 && row(activity, text).item?.message?.isLiked == false }
        assertEquals(0, likes())
        assertFalse(row(activity, text).item.toString(), row(activity, text).item?.message?.isLiked == true)

        postMenu(activity, QUESTION, "Share")
        idleUntil { input.binding.repliedGroup.isShown }
        input.binding.cancelReplyButton.performClick()
        idleUntil { !input.binding.repliedGroup.isShown }
        assertFalse(input.binding.repliedGroup.isShown)
        postMenu(activity, QUESTION, "Share")
        idleUntil { input.binding.repliedGroup.isShown }
        assertEquals("Lena Berg", input.binding.repliedAuthor.text.toString())
        input.binding.input.setText("Count me in")
        input.binding.sendButton.performClick()
        idleUntil { postsOnServer(server, "Count me in").isNotEmpty() && !input.binding.repliedGroup.isShown }
        assertEquals("2", postsOnServer(server, "Count me in").single()["replyToId"]!!.jsonPrimitive.content)
        assertFalse(input.binding.repliedGroup.isShown)

        // An image from the gallery (a real PNG) shows its preview above the input and goes up with the text.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val png = File(activity.cacheDir, "hall.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        pick(activity, "Choose an image", png)
        assertTrue(input.binding.pickedMedia.binding.previewView.isShown)
        val image = sendPost(activity, server, "The hall")["image"]!!.jsonObject["url"]!!.jsonPrimitive.content
        assertEquals(image, row(activity, "The hall").item?.message?.imageUrl)

        // A file from the file picker shows its name and goes up with the text.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        pick(activity, "Choose a file", File(activity.cacheDir, "agenda.pdf").apply { writeBytes(ByteArray(64) { it.toByte() }) })
        assertTrue(texts(input).toString(), "agenda.pdf" in texts(input))
        assertEquals("agenda.pdf", sendPost(activity, server, "The agenda")["file"]!!.jsonObject["name"]!!.jsonPrimitive.content)
        assertEquals("agenda.pdf", row(activity, "The agenda").item?.message?.file?.name)

        postMenu(activity, text, "Copy")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())

        postMenu(activity, text, "Report as offensive")
        idleUntil { server.stateList("complaints").isNotEmpty() }
        assertEquals(id, server.stateList("complaints").single()["postId"]!!.jsonPrimitive.content)

        postMenu(activity, text, "Delete")
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { postsOnServer(server, text).isEmpty() && text !in texts(activity.window.decorView) }
        assertTrue(postsOnServer(server, text).isEmpty())
    }
}

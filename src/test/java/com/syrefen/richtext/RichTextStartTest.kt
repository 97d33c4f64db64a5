package com.syrefen.richtext

import android.text.Spanned
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * N8 in a screen the app shows at its first start: the privacy page's accept line is rich text, its
 * link to the privacy policy a link span over the link's words.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RichTextStartTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun thePrivacyAcceptLineLinksThePolicy() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screenTexts(activity) { "I accept the privacy policy" in it }

        val text = textViews(activity.window.decorView).single { it.text.toString() == "I accept the privacy policy" }.text as Spanned
        val link = text.getSpans(0, text.length, UrlSpan::class.java).single()
        assertEquals("privacy policy", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        assertEquals("https://syrefen.example/privacy", link.url)
    }
}

/*
 * Starts the app under Robolectric from a plain main method, lets it run for a while, then saves a
 * rough picture of the screen and prints its visible texts. main turns its arguments into system
 * properties because JUnitCore runs the Host test class without arguments. Host reads them back,
 * launches MainActivity with a view or launcher intent and advances the main looper. render and
 * draw paint only solid backgrounds, solid drawables and plain text, so the PNG outlines layout
 * and text rather than matching the real screen.
 */
package com.syrefen

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import java.awt.Color
import java.awt.Font
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlin.system.exitProcess
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs the app in its host here, Robolectric: the host creates App (from the manifest) and starts
 * MainActivity, with the deep link given as the first argument (syrefen://...), runs the main
 * looper for a few seconds, writes a PNG of the screen (second argument, or target/screen.png)
 * and prints the texts on it.
 */
object Launch {

    @JvmStatic
    fun main(args: Array<String>) {
        // Headless mode must be set before any AWT class loads, so BufferedImage and fonts work
        // without a display.
        System.setProperty("java.awt.headless", "true")
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        args.getOrNull(0)?.let { System.setProperty("syrefen.link", it) }
        System.setProperty("syrefen.png", File(args.getOrNull(1) ?: "target/screen.png").absolutePath)
        val result = JUnitCore.runClasses(Host::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    /**
     * At mdpi one dp is one pixel, so layout sizes in pixels equal the qualifiers, 360 by 640.
     */
    @RunWith(RobolectricTestRunner::class)
    @Config(qualifiers = "w360dp-h640dp-mdpi", application = App::class)
    class Host {

        @After
        fun tearDown() {
            stopKoin()
            // App sets the Picasso singleton once per process; each test starts App again.
            com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        }

        @Test
        fun start() {
            val link = System.getProperty("syrefen.link")
            val intent = if (link != null) {
                Intent(Intent.ACTION_VIEW, Uri.parse(link))
            } else {
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            }
            com.syrefen.mediaviewer.hostPlayerService() // the host binds the media viewer's player service
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            // The splash waits 1.5 s before it routes; screens then load their data.
            repeat(SECONDS * 10) {
                // The 50 turns of 100 ms move the looper clock 5 s; the 10 ms real sleep each turn
                // lets background threads finish work.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
            val root = activity.window.decorView
            val png = File(System.getProperty("syrefen.png") ?: "target/screen.png").absoluteFile
            png.parentFile?.mkdirs()
            ImageIO.write(render(root), "png", png)
            println("Screen: $png")
            println("Texts on screen:")
            texts(root).forEach { println("  $it") }
        }
    }

    private const val SECONDS = 5

    private fun texts(view: View): List<String> = when {
        // A view not shown, including one under a hidden ancestor, contributes nothing, and blank
        // texts are dropped.
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun render(root: View): BufferedImage {
        // BufferedImage rejects zero sizes, so a view not yet laid out still yields a 1 by 1
        // image.
        val image = BufferedImage(maxOf(root.width, 1), maxOf(root.height, 1), BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.color = Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        draw(root, g, 0, 0)
        g.dispose()
        return image
    }

    /** Draws the view's solid background, solid drawable and text, then its children. */
    private fun draw(view: View, g: Graphics2D, parentX: Int, parentY: Int) {
        if (view.visibility != View.VISIBLE) return
        // Positions accumulate: each child adds its left and top to its parent's origin, which
        // draw has already shifted by the parent's scroll.
        val x = parentX + view.left
        val y = parentY + view.top
        fill(view.background, g, x, y, view.width, view.height)
        if (view is ImageView) {
            // The drawable fills the box inside the padding; for example, a 48 px wide view with
            // 12 px padding on each side gets a 24 px wide fill.
            fill(view.drawable, g, x + view.paddingLeft, y + view.paddingTop,
                view.width - view.paddingLeft - view.paddingRight, view.height - view.paddingTop - view.paddingBottom)
        }
        if (view is TextView && !view.text.isNullOrEmpty()) {
            g.color = Color(view.currentTextColor, true)
            g.font = Font(Font.SANS_SERIF, Font.PLAIN, maxOf(view.textSize.toInt(), 1))
            // drawString takes a baseline, so adding the ascent puts the top of the text at the
            // top padding; text is drawn on one line, never wrapped.
            g.drawString(view.text.toString(), x + view.paddingLeft, y + view.paddingTop + g.fontMetrics.ascent)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) draw(view.getChildAt(i), g, x - view.scrollX, y - view.scrollY)
        }
    }

    private fun fill(drawable: Drawable?, g: Graphics2D, x: Int, y: Int, width: Int, height: Int) {
        // Only solid colours are drawn; a GradientDrawable without a colour, or any other
        // drawable, returns early and leaves what lies beneath.
        val color = when (drawable) {
            is ColorDrawable -> drawable.color
            is GradientDrawable -> drawable.color?.defaultColor
            else -> null
        } ?: return
        g.color = Color(color, true)
        if (drawable is GradientDrawable && drawable.shape == GradientDrawable.OVAL) {
            g.fillOval(x, y, width, height)
        } else {
            g.fillRect(x, y, width, height)
        }
    }
}

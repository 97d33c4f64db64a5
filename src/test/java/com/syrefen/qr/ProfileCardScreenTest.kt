package com.syrefen.qr

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.card.ProfileCardKey
import com.syrefen.profile.ui.signInKeepingProfile
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.texts
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** E6: the profile card shows the signed-in user's name and company and a QR code of the card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileCardTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun cardShowsTheProfileAndItsQrCode() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        signInKeepingProfile(server)
        Flow.get(activity).set(ProfileCardKey(101))
        val root = activity.window.decorView
        val qr = { root.findViewById<ImageView>(R.id.profileCardQr)?.drawable as? BitmapDrawable }
        idleUntil { "Anna Berg" in texts(root) && qr() != null }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Anna Berg", "Northwind")))
        assertEquals(500, qr()!!.bitmap.width)
    }
}

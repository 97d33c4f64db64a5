package com.syrefen.notifications

import android.os.Looper
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import com.squareup.picasso.Picasso
import com.syrefen.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NotificationTapTest {

    @After
    fun tearDown() {
        stopKoin()
        // App sets the Picasso singleton once per process; each test starts App again.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /**
     * M3: a tap goes to the handler of its kind (an alert shows its message).
     */
    @Test
    fun tapIsRoutedToTheHandlerOfItsKind() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        val presenter = koin.get<NotificationsComponent>() as NotificationPresenter
        fun tap(vararg data: Pair<String, String>) {
            val job: Job = CoroutineScope(Dispatchers.Main).launch {
                presenter.onNotificationClicked(activity, Notification.fromMap(mapOf(*data)))
            }
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (job.isCompleted) break
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }

        tap("id" to "a1", "type" to "alert", "title" to "Welcome", "message" to "Doors open at 9")
        assertEquals("Doors open at 9", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}

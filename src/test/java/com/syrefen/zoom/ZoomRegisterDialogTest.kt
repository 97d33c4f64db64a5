/*
 * Tests the webinar registration dialog in a bare FragmentActivity. Koin is started with a single
 * Preferences and a MeetingLeaveHandler built over the test's ZoomController. A name is saved
 * through GetZoomUserUseCase, and a join is started so that the SDK reports connecting. The dialog
 * is then shown and driven: the name prefill, OK being enabled only with both fields filled, and
 * what OK leaves behind (no pending registration, an in-meeting status and the stored email).
 */
package com.syrefen.zoom

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.syrefen.app.Preferences
import com.syrefen.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.sdk.JoinMeetingOptions
import us.zoom.sdk.JoinMeetingParams
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitParams

/**
 * The registration dialog of a webinar join: prefilled from the name kept at the last
 * registration, OK only with both fields filled, and OK lets the SDK go on with the join.
 */
@RunWith(RobolectricTestRunner::class)
class ZoomRegisterDialogTest {

    @After
    fun tearDown() {
        ZoomSDK.getInstance().meetingService?.leaveCurrentMeeting(false)
        // Koin refuses a second `startKoin` while a context is running, so each test stops its
        // own.
        stopKoin()
    }

    @Test
    fun registersWithNameAndEmail() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val preferences = Preferences(activity.application)
        val controller = ZoomController()
        val leaveHandler = MeetingLeaveHandler(controller)
        startKoin { modules(module { single { preferences }; single { leaveHandler } }) }
        // The email is saved empty, so the dialog prefills only the name and OK starts out
        // disabled.
        GetZoomUserUseCase(preferences, leaveHandler).save("Ann", "")

        val sdk = ZoomSDK.getInstance()
        sdk.initialize(activity, null, ZoomSDKInitParams())
        controller.attach()
        val params = JoinMeetingParams().apply { meetingNo = "123456789" }
        sdk.meetingService.joinMeetingWithParams(activity, params, JoinMeetingOptions())
        assertEquals(MeetingStatus.MEETING_STATUS_CONNECTING, sdk.meetingService.meetingStatus)

        ZoomRegisterDialogFragment().show(activity.supportFragmentManager, "register")
        // `show()` commits its transaction asynchronously; idling the main looper creates the
        // fragment and its dialog, without which `findFragmentByTag` would return null.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("register") as ZoomRegisterDialogFragment
        val dialog = fragment.dialog as AlertDialog
        val name = dialog.findViewById<EditText>(R.id.zoom_register_name)!!
        val email = dialog.findViewById<EditText>(R.id.zoom_register_email)!!
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

        assertEquals("Ann", name.text.toString())
        // The name is filled but the email is not, so OK stays off.
        assertFalse(ok.isEnabled)
        email.setText("ann@example.com")
        assertTrue(ok.isEnabled)
        ok.performClick()
        // Idles the main looper again so that work posted by the click runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // No registration is left pending after OK.
        assertNull(controller.registration.value)
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, sdk.meetingService.meetingStatus)
        // The email is kept under "zoom.email" alongside the name.
        assertEquals("ann@example.com", preferences.sharedPreferences.getString("zoom.email", null))
        // The SDK is one instance for the whole process, so the controller is removed from its
        // in-meeting listeners to keep later tests from calling into it.
        sdk.inMeetingService.removeListener(controller)
    }
}

package com.syrefen.zoom

import androidx.appcompat.app.AppCompatActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The app's own meeting activity, which the SDK shows for a meeting joined from the app; its leave
 * dialog tells the leave handler before the SDK leaves the meeting (DialogClickListener).
 */
class ZoomMeetingActivity : AppCompatActivity(), KoinComponent {

    val leaveHandler: MeetingLeaveHandler by inject()
}

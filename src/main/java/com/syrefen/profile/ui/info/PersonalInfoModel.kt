/*
 * Holds the attendee id and view mode for the info screen. It fetches its data sources and
 * settings from Koin lazily, so each lookup happens on first use, not at construction.
 */
package com.syrefen.profile.ui.info

import androidx.room.H_2
import com.syrefen.ViewMode
import com.syrefen.events.EventCourses
import com.syrefen.events.EventCoursesSource
import com.syrefen.profile.data.ProfileRepository as ProfilesCourses
import com.syrefen.richtext.RichTextBlock as ProfileSettings
import com.syrefen.richtext.RichTextStyle
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PersonalInfoModel(val attendeeId: Long, val viewMode: ViewMode) : KoinComponent {

    val eventStringsSource by lazy { get<EventCourses>() }

    val eventSource by lazy { get<EventCoursesSource>() }

    val profileSource by lazy { get<ProfilesCourses>() }

    val settings by lazy {  get<ProfileSettings>() }

    // Unit 2 is sp, unit 1 is dp.
    val richTextConfig = run {
        val textSize = H_2.e(2, 14).toInt()
        val spacing = H_2.e(1, 2).toInt()
        // The three text sizes step one spacing unit around the base size, each truncated to Int.
        // With a 14sp base and 2dp spacing they are base minus spacing, base, and base plus
        // spacing.
        RichTextStyle(textSize - spacing, textSize, textSize + spacing, H_2.e(1, 20).toInt(), 0)
    }
}

package com.syrefen.attendees.ui.search

import android.content.Context
import com.syrefen.attendees.AttendeeTabType

/**
 * The search screen's flow context and the attendee tab that a found attendee opens on.
 */
class AttendeesSearchHolder(val context: Context, val tabType: AttendeeTabType)

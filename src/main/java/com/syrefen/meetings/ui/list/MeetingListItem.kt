package com.syrefen.meetings.ui.list

import com.minyushov.adapter.f_2

/** The row after my meetings that leads to my meeting times (drawn by [MeetingsAdapter]). */
object MeetingListItem : f_2

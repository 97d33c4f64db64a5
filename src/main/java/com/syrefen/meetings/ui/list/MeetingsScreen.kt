package com.syrefen.meetings.ui.list

/** The my-meetings screen, as its presenter knows it. */
interface MeetingsScreen

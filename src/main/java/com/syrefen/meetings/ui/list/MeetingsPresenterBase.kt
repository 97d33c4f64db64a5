package com.syrefen.meetings.ui.list

/** The my-meetings screen's presenter, as its view holds it. */
interface MeetingsPresenterBase

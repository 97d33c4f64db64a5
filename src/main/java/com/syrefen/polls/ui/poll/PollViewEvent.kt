package com.syrefen.polls.ui.poll

import record.RecordItem

/** A one-off the poll screen shows over its state: a dialog or a new record. */
interface PollViewEvent

/** A dialog with one button; action, when given, runs on it. */
data class ShowDialog(val title: String?, val message: String?, val label: String, val action: (() -> Unit)?) : PollViewEvent

/** A new record (e.g. points earned), shown in a snackbar above the button. */
data class ShowRecord(val data: RecordItem) : PollViewEvent

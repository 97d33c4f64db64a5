package com.syrefen.ui.session.questions

import android.content.Context

/**
 * Where the questions tab of a session opens other screens from: the screen's context and its
 * event.
 */
class QuestionsRouter(val context: Context, val eventId: Long)

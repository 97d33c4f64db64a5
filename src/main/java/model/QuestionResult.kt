package model

import com.minyushov.adapter.f_2

/**
 * Whether the attendee answered a test question right; the results screen shows it above the
 * question's options.
 */
data class QuestionResult(val right: Boolean) : f_2

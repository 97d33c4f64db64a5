package format

import android.content.Context
import android.text.format.DateUtils

/**
 * Formats a video's length, given in seconds, as the message rows show it: "m:ss" or "h:mm:ss".
 */
class DurationFormatter(context: Context) {

    fun format(seconds: Long): String = DateUtils.formatElapsedTime(seconds)
}

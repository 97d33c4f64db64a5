/*
 * Holds a start and an end Date as one value.
 */
package interval

import java.util.Date

internal data class Interval(
	val start :Date,
	val end :Date
)

/*
 * Pairs a display label with a Date; equality and hashing use both fields, while toString shows
 * only the label.
 */
package interval

import java.util.Date

class LabeledTime(val label :String, val time :Date) {
	override fun equals(other :Any?) :Boolean {
		if (other === this)
			return true

		if (other !is LabeledTime)
			return false

		if (time != other.time)
			return false

		if (label != other.label)
			return false

		return true
	}

	override fun hashCode() = time.hashCode() * 31 + label.hashCode()
	override fun toString() = label
}

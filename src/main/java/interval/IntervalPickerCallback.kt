/*
 * Receives a time chosen in one of the picker's two lists and reports the new interval to the
 * picker, pairing it with the time currently selected in the other list.
 */
package interval

import com.syrefen.meetings.ui.interval.picker.IntervalPicker
import androidx.core.util.Consumer as ValueCallback

internal class IntervalPickerCallback(
	private val picker :IntervalPicker,
	private val kind :Int
) :ValueCallback<LabeledTime?> {
	// Kind 0 reports a new start time, any other kind a new end time.
	override fun accept(value :LabeledTime?) {
		when (kind) {
			0 -> {
				val startDate = value?.time
				val endDate = picker.endPickerAdapter.selectedItem()?.item?.time

				// A null on either side is passed through unchanged.
				picker.notifyIntervalChanged(startDate, endDate)
			}
			else -> {
				val startDate = picker.startPickerAdapter.selectedItem()?.item?.time
				val endDate = value?.time

				picker.notifyIntervalChanged(startDate, endDate)
			}
		}
	}
}

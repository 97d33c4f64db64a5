package wheel

import interval.LabeledTime

/** A row of a time wheel: its labelled time. */
class WheelItem(val item: LabeledTime) {
    override fun toString() = item.toString()
}

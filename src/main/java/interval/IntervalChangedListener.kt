package interval

import java.util.Date

/** Hears the interval picker's selection once both its start and its end are chosen. */
interface IntervalChangedListener {
    operator fun invoke(start: Date, end: Date) = Unit
}

package schedule

/**
 * What a schedule pager's presenter does for its toolbar beyond the pages: the schedule search.
 */
interface ScheduleContract {
    fun openSearch()
}

/*
 * Holds the event's theme and whether its schedule has filtering enabled.
 */
package com.syrefen.ui.schedule.endless.sessions

import com.syrefen.Theme

data class ScheduleSettings(val theme: Theme,
                            val hasFilters: Boolean)

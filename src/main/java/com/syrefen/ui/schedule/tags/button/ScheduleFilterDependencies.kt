/*
 * Holds the events repository and tag queries together, resolved as one Koin binding.
 */
package com.syrefen.ui.schedule.tags.button

import com.syrefen.db.PollAndFeedQueries
import com.syrefen.events.EventsRepository

internal class ScheduleFilterDependencies(val events: EventsRepository, val tags: PollAndFeedQueries)

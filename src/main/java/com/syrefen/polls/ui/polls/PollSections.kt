/*
 * Splits polls into two pager sections: open polls (pending, then active) and closed ones
 * (finished, then completed). Polls are sorted by id first, so each group keeps id order. The
 * completed flag wins over status, and a poll that matches no branch is dropped. A header is added
 * only for a group that has items.
 */
package com.syrefen.polls.ui.polls

import com.syrefen.R
import com.syrefen.api.mobile.entities.Poll
import com.syrefen.app.ResourceProvider
import headers.SectionHeaderFactory

internal object PollSections {
    fun buildSections(resources: ResourceProvider, polls: List<Poll>): List<Section<BookingItem>> {
        val active = mutableListOf<BookingItem>()
        val pending = mutableListOf<BookingItem>()
        val completed = mutableListOf<BookingItem>()
        val finished = mutableListOf<BookingItem>()

        polls.sortedWith(compareBy { it.id }).forEach { poll ->
            when {
                // Checked before status, so a completed poll lands here whatever its status.
                poll.completed -> completed.add(BookingItem(poll.id, poll.name, 0))
                poll.status == Poll.Status.Active -> active.add(BookingItem(poll.id, poll.name, R.drawable.lc_ic_novel))
                poll.status == Poll.Status.Pending -> pending.add(
                    BookingItem(poll.id, poll.name, R.drawable.lc_ic_hourglass)
                )
                poll.status == Poll.Status.Finished -> finished.add(BookingItem(poll.id, poll.name, 0))
            }
        }

        val nonCompletedPolls = pending + active
        val headerFactory = SectionHeaderFactory(resources)
        // The first title counts the open polls; for example, 2 pending and 3 active give 5.
        val firstTitle = if (nonCompletedPolls.isEmpty()) {
            resources.getString(R.string.povo_polls_sectionempty)
        } else {
            resources.getString(R.string.povo_polls_sectiontitle, nonCompletedPolls.size)
        }

        // Headers are keyed by the index of the first item of each group.
        val firstIcons = buildMap {
            if (active.isNotEmpty()) {
                // Active items follow the pending ones, so with 2 pending polls the active header
                // sits at index 2.
                put(pending.size, headerFactory.create(resources.getString(R.string.povo_booking_iconactive)))
            }
            if (pending.isNotEmpty()) {
                put(0, headerFactory.create(resources.getString(R.string.povo_booking_iconpending)))
            }
        }

        return listOf(
            Section(
                title = firstTitle,
                icons = firstIcons,
                items = nonCompletedPolls,
            ),
            Section(
                title = resources.getString(R.string.povo_polls_sectioncompltitle),
                icons = buildMap {
                    if (completed.isNotEmpty()) {
                        // Same layout as the first section: completed items start right after the
                        // finished ones.
                        put(finished.size, headerFactory.create(resources.getString(R.string.povo_polls_headercompleted)))
                    }

                    if (finished.isNotEmpty()) {
                        put(0, headerFactory.create(resources.getString(R.string.povo_polls_headerfinished)))
                    }
                },
                items = finished + completed,
            ),
        )
    }
}

/*
 * Looks up the event's user name, then runs the use case's save-and-report step in a block handed
 * to i7_2.a with queries, and returns the success flag that step writes.
 */
package com.syrefen.ui.schedule.tags

import com.syrefen.db.PollAndFeedQueries
import com.syrefen.events.EventsRepository
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Saves the selected tags of an event inside one database transaction
 * and returns whether saving succeeded.
 */
internal class SaveTagsLambda(
    private val useCase: DefaultSaveSelectedTagsUseCase,
    private val eventId: Long,
    private val tagIds: Collection<Long>,
    private val eventsRepository: EventsRepository,
    private val queries: PollAndFeedQueries
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val username = eventsRepository.getUserName(eventId)

        // Shared with the block; element starts false, so false is returned unless the use case
        // sets it.
        val isSuccessful = Ref.BooleanRef()
        i7_2.a(queries) { useCase.saveAndReportToAnalytics(eventId, username, tagIds, isSuccessful) }

        return isSuccessful.element
    }
}

/*
 * Produces an event's "profile not found" error text, either as a stream of AuthState copies or as
 * a single string with a resource fallback. Both paths take the event's id from eventsRepository,
 * fetch that event's strings through stringsApi, and read errors.profileNotFound.
 */
package com.syrefen.auth.common.state

import com.syrefen.events.EventDetailsSource
import com.syrefen.events.EventsRepository
import flow.o_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.j
import kotlinx.coroutines.flow.map

class AuthStringsUseCase(
        private val eventsRepository: EventsRepository,
        private val stringsRepository: EventDetailsSource
) {

  /**
   * Each id the repository emits starts a new strings fetch. The same starting authState is copied
   * each time, with only the message replaced.
   */
  fun observeUserNotFoundErrorMessage(
      eventId: Long,
      authState: AuthState
  ): Flow<AuthState> =
      j.p(
          eventsRepository.observeEventId(eventId)
              .map { stringsRepository.stringsApi.getEventStrings(eventId, it) }
              .map { strings ->
                val errorText = strings.errors?.profileNotFound ?: ""
                authState.copy(userNotFoundErrorMessage = errorText)
              }
      ).flowOn(M_2.b)

  /**
   * Returns context.getString(messageRes) when the text is null or when any failure occurs in the
   * lookup.
   */
  suspend fun getUserNotFoundErrorMessage(context: o_2, eventId: Long, messageRes: Int): String =
      try          {
        stringsRepository.stringsApi.getEventStrings(
            eventId,
            eventsRepository.getEventId(eventId)
        ).errors?.profileNotFound ?: context.getString(messageRes)
      } catch (e: Throwable) {
        // Rethrowing cancellation lets the coroutine stop instead of returning the fallback text.
        if (e is CancellationException) {
          throw e
        }
        context.getString(messageRes)
      }
}

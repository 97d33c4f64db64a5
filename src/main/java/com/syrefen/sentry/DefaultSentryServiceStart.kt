package com.syrefen.sentry

import com.syrefen.profile.data.Profile2
import io.sentry.Sentry
import io.sentry.protocol.User
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow

// The steps of SentryService.start(), under the names the Java code calls them by.

/** Tags the reports with the app's current event. */
internal class `DefaultSentryService$start$1`(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Long) -> Unit {

    override suspend fun invoke(eventId: Long) {
        Sentry.setTag("event_id", eventId.toString())
    }
}

/** The signed-in profile of the current event, again at each change. */
internal class `DefaultSentryService$start$$inlined$flatMapLatest$1`(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val service: SentryService,
) : suspend (Long) -> Flow<Profile2> {

    override suspend fun invoke(eventId: Long): Flow<Profile2> = service.profile.observeProfile(eventId)
}

/** Names the signed-in profile in the reports. */
internal class `DefaultSentryService$start$3`(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Profile2) -> Unit {

    override suspend fun invoke(profile: Profile2) {
        Sentry.setUser(User().apply { id = profile.id.toString() })
    }
}

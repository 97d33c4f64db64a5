package com.syrefen.service.update

import attachments.AttachmentNone
import booking.BookingItem
import com.syrefen.attendees.data.DefaultAttendeesRepository
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.events.EventDetailsSource
import com.syrefen.events.EventPreferences
import com.syrefen.events.TokenSource
import com.syrefen.meetings.data.MeetingsRepository2
import com.syrefen.profile.data.ProfileDataSource
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.service.update.writer.EventDataWriter
import db.EventStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new writer. EventStorage is registered as a single, so every writer shares
 * one storage instance.
 */
class EventDataWriterFactory : (Scope, ParametersHolder) -> EventDataWriter {
    /**
     * Arguments are positional and must follow EventDataWriter's constructor order. Several of
     * these types are also passed to EventDataReader.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventDataWriter =
        EventDataWriter(
            scope.get<BookingItem>(),
            scope.get<EventStorage>(),
            scope.get<AttachmentNone>(),
            scope.get<AuthServiceListener>(),
            scope.get<AuthRepository>(),
            scope.get<DefaultAttendeesRepository>(),
            scope.get<MeetingsRepository2>(),
            scope.get<TokenSource>(),
            scope.get<EventDetailsSource>(),
            scope.get<EventPreferences>(),
            scope.get<ProfileRepository2>(),
            scope.get<ProfileDataSource>(),
        )
}

/*
 * Turns one EventData update into a list of database operations, applies them, then records
 * follow-up state outside that list. Each part in data.updates is matched by its sealed type and
 * mapped to zero or more operations. Those operations take the shared request, the writer's query
 * objects or repositories, and the part itself. Two event writes are put ahead of all part
 * operations and the combined list goes to writeInTransaction. Only after that returns are the
 * speakers version and, under the force flag, the settings saved.
 */
package com.syrefen.service.update.writer

import com.syrefen.api.content.entities.isProfileDisabled
import com.syrefen.db.DbOperation
import com.syrefen.db.NoOpOperation
import com.syrefen.db.writeInTransaction
import com.syrefen.events.DefaultEventsSource
import com.syrefen.service.update.reader.ComponentDetailsChanged
import com.syrefen.service.update.reader.ComponentDetailsPart
import com.syrefen.service.update.reader.ComponentDetailsUnchanged
import com.syrefen.service.update.reader.ComponentListChanged
import com.syrefen.service.update.reader.ComponentListPart
import com.syrefen.service.update.reader.ComponentListUnchanged
import com.syrefen.service.update.reader.ComponentPagesChanged
import com.syrefen.service.update.reader.ComponentPagesPart
import com.syrefen.service.update.reader.ComponentPagesUnchanged
import com.syrefen.service.update.reader.EventData
import com.syrefen.service.update.reader.EventsChanged
import com.syrefen.service.update.reader.EventsPart
import com.syrefen.service.update.reader.EventsUnchanged
import com.syrefen.service.update.reader.MeetingsChanged
import com.syrefen.service.update.reader.MeetingsPart
import com.syrefen.service.update.reader.MeetingsUnchanged
import com.syrefen.service.update.reader.ProfileChanged
import com.syrefen.service.update.reader.ProfileMissing
import com.syrefen.service.update.reader.ProfilePart
import com.syrefen.service.update.reader.ProfileRefreshed
import com.syrefen.service.update.reader.ProfileReset
import com.syrefen.service.update.reader.ProgramChanged
import com.syrefen.service.update.reader.ProgramPart
import com.syrefen.service.update.reader.ProgramUnchanged
import com.syrefen.service.update.reader.SpeakersChanged
import com.syrefen.service.update.reader.SpeakersPart
import com.syrefen.service.update.reader.SpeakersUnchanged
import com.syrefen.service.update.reader.UserDataChanged
import com.syrefen.service.update.reader.UserDataPart
import com.syrefen.service.update.reader.UserDataUnchanged
import logging.Logger

// Collects the database writes for every part of the event data, runs them in one transaction,
// then stores the speakers version and, when requested, the event settings.
internal class EventDataWriterWrite(private val writer: EventDataWriter, private val data: EventData) {

    /**
     * As an operator invoke, the instance is called like a function. As a suspend function it must
     * run in a coroutine, and its steps run strictly in sequence.
     */
    suspend operator fun invoke() {
        val request = data.request
        // The query objects taken from this database feed most operations built below, and the
        // same database is handed to writeInTransaction.
        val database = writer.database

        // Operations are appended in the order the parts appear in data.updates, and that is the
        // order they reach the transaction. Changed parts add real writes, while unchanged parts
        // add either nothing or a NoOpOperation, so the list length depends on the mix of parts.
        val partOperations = buildList<DbOperation> {
            // Each inner when is used as a value and must cover every subtype of its part, so a
            // new subtype will not compile until it is mapped here. The profile part always yields
            // exactly one operation. ProfileMissing becomes NoOpOperation only when
            // isProfileDisabled holds for the request's components; otherwise it resets like
            // ProfileReset, but with a different last argument.
            data.updates.forEach { dataPart ->
                when (dataPart) {
                    is SpeakersPart -> addAll(
                        when (dataPart) {
                            is SpeakersUnchanged -> emptyList()
                            is SpeakersChanged -> listOf(WriteSpeakersOperation(database.speakerQueries, request, dataPart))
                        }
                    )
                    is ProfilePart -> add(
                        when (dataPart) {
                            is ProfileChanged -> WriteProfileOperation(
                                writer.authRepository, request, writer.profileRepository, dataPart, writer.profileStore
                            )
                            is ProfileReset -> ResetProfileOperation(writer.authService, request, 0)
                            is ProfileRefreshed -> RefreshProfileOperation(writer.authRepository, request, writer.profileRepository)
                            is ProfileMissing ->
                                if (isProfileDisabled(request.settings.components)) NoOpOperation
                                else ResetProfileOperation(writer.authService, request, 1)
                        }
                    )
                    is ProgramPart -> {
                        // A changed program contributes twelve operations across these three
                        // blocks, with the three advertisement writes first. An unchanged program
                        // adds nothing here.
                        addAll(
                            when (dataPart) {
                                is ProgramUnchanged -> emptyList()
                                is ProgramChanged -> listOf(
                                    WriteAdvertisementsOperation(database.advertisementQueries, dataPart, request),
                                    WriteAdvertisementLocationsOperation(database.advertisementLocationQueries, request, dataPart),
                                    WriteAdvertisementGroupsOperation(database.advertisementGroupQueries, request, dataPart)
                                )
                            }
                        )
                        // The seven session writes follow, then the tag write last in this group.
                        // The session tag write also receives tagSelectedQueries alongside its own
                        // queries.
                        addAll(
                            when (dataPart) {
                                is ProgramUnchanged -> emptyList()
                                is ProgramChanged -> listOf(
                                    WriteSessionsOperation(dataPart, database.sessionQueries, request),
                                    WriteSessionStreamsOperation(database.sessionStreamsQueries, request, dataPart),
                                    WriteSessionAttachmentsOperation(dataPart, database.sessionAttachmentQueries, request),
                                    WriteSessionLocationsOperation(database.sessionLocationQueries, request, dataPart),
                                    WriteSessionTagsOperation(database.sessionTagQueries, request, dataPart, database.tagSelectedQueries),
                                    WriteSessionSpeakersOperation(database.sessionSpeakerQueries, request, dataPart),
                                    WriteSessionGroupsOperation(database.sessionGroupQueries, request, dataPart),
                                    WriteTagsOperation(dataPart, request, database.tagQueries)
                                )
                            }
                        )
                        // Unlike the two blocks above, an unchanged program still adds one
                        // NoOpOperation here. A ProgramChanged part therefore always ends with the
                        // location write.
                        add(
                            when (dataPart) {
                                is ProgramUnchanged -> NoOpOperation
                                is ProgramChanged -> WriteLocationsOperation(dataPart, database.locationQueries, request)
                            }
                        )
                    }
                    is ComponentListPart -> add(
                        when (dataPart) {
                            is ComponentListUnchanged -> NoOpOperation
                            is ComponentListChanged -> WriteRepositoryOperation(writer.componentsRepository, request, dataPart, 2)
                        }
                    )
                    is ComponentDetailsPart -> add(
                        when (dataPart) {
                            is ComponentDetailsUnchanged -> NoOpOperation
                            is ComponentDetailsChanged -> WriteRepositoryOperation(writer.componentsRepository, request, dataPart, 3)
                        }
                    )
                    is ComponentPagesPart -> add(
                        when (dataPart) {
                            is ComponentPagesUnchanged -> NoOpOperation
                            is ComponentPagesChanged -> WriteRepositoryOperation(writer.componentsRepository, request, dataPart, 1)
                        }
                    )
                    is MeetingsPart -> add(
                        when (dataPart) {
                            is MeetingsUnchanged -> NoOpOperation
                            is MeetingsChanged -> WriteMeetingsOperation(
                                dataPart, writer.attendeesRepository, request, writer.meetingsRepository
                            )
                        }
                    )
                    is UserDataPart -> add(
                        when (dataPart) {
                            is UserDataUnchanged -> NoOpOperation
                            is UserDataChanged -> WriteRepositoryOperation(writer.profileStore, request, dataPart, 4)
                        }
                    )
                    is EventsPart -> add(
                        when (dataPart) {
                            is EventsUnchanged -> NoOpOperation
                            is EventsChanged -> WriteRepositoryOperation(writer.eventsStore, request, dataPart, 0)
                        }
                    )
                }
            }
        }

        // The event itself is written before its parts
        val operations = listOf<DbOperation>(
            WriteEventOperation(database.eventQueries, request, 0),
            WriteEventOperation(writer.updaterDatabase, request, 1)
        ) + partOperations

        // writeInTransaction receives the two event writes followed by every part operation. If it
        // throws, the exception leaves invoke, and neither the speakers version nor the settings
        // below are saved.
        writeInTransaction(database, operations)

        // Only the first SpeakersPart is checked. With none, speakers is null and the version step
        // is skipped, even though any speakers writes were already queued above.
        val speakers = data.updates.filterIsInstance<SpeakersPart>().firstOrNull()

        with(writer.eventsRepository) {
            val v = speakers

            // A version is saved only for SpeakersChanged. SpeakersUnchanged or a missing speakers
            // part leaves the stored version untouched.
            if (v is SpeakersChanged) {
                val time = request.version.time
                // The key is scoped by event and content locale; for example, eventId 42 and
                // contentLocale "en" give "speakers.42.en.version".
                val key = "speakers.${request.eventId}.${request.contentLocale}.version"
                // saveVersion resolves on writer.eventsRepository through the with block and
                // receives the eventId, the time from request.version and the key.
                saveVersion(request.eventId, time, key)
            }

        }

        // updateSettings is the same request object used for the writes above, so force, eventId,
        // contentLocale and settings all come from this update.
        val updateSettings = data.request
        val api = writer.eventsSource

        // Settings are saved only when force is set; otherwise only a log line is written. This
        // check runs after the transaction, whichever parts changed.
        if (updateSettings.force) {
            Logger.log("EventDataWriter", "Saving EventSettings")
            // The settings go to the service behind the events source, keyed by the request's
            // eventId and contentLocale.
            updateSettings.let {
                (api as DefaultEventsSource).service.saveSettings(it.eventId, it.contentLocale, it.settings)
            }
        } else
            Logger.log("EventDataWriter", "Skip saving EventSettings. They are up to date")
    }
}

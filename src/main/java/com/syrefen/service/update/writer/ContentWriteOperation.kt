/*
 * Writes one already-read piece of event content into local storage, with caseIndex choosing both
 * the store and the payload type. run casts the untyped database and payload to the pair that
 * index expects and hands them to one of five private update overloads. Attendees go through a
 * suspending file save. Outdoor, meeting and media maps each go through runInTransaction on the
 * maps database. Profile groups and fields go through one blocking Room call. Every write is keyed
 * by the request's eventId and contentLocale.
 */
package com.syrefen.service.update.writer

import androidx.room.util.performBlocking
import com.syrefen.db.SuspendAction
import com.syrefen.events.EventDetailsSource
import com.syrefen.maps.data.room.IndoorMap
import com.syrefen.maps.data.room.IndoorMapPinRelation
import com.syrefen.maps.data.room.RoomMapInsertTask
import com.syrefen.maps.data.room.RoomMapsDaoProvider
import com.syrefen.maps.data.room.RoomMapsTask
import com.syrefen.profile.data.ProfileFieldEntity
import com.syrefen.profile.data.ProfileGroupEntity
import com.syrefen.profile.data.RoomProfileSettingsRepository
import com.syrefen.service.update.EventDataRequest
import com.syrefen.service.update.reader.AttendeesReadResult
import com.syrefen.service.update.reader.FeedReadResult
import com.syrefen.service.update.reader.MediaReadResult
import com.syrefen.service.update.reader.MeetingsReadResult
import com.syrefen.service.update.reader.OutdoorMapReadResult
import com.syrefen.service.update.reader.ReadResult

/**
 * The caller must pass a database, payload and caseIndex that match one branch of run; nothing
 * checks the pairing until run casts them.
 */
class ContentWriteOperation(
    private val database: Any,
    private val request: EventDataRequest,
    private val payload: ReadResult,
    private val caseIndex: Int
) : SuspendAction {

    /**
     * Indexes 0 to 3 select the attendees, outdoor map, meetings and media payloads; every other
     * value, negative ones included, falls to the feed branch. Each as cast throws
     * ClassCastException when the object is not the expected type.
     */
    override suspend fun run(): Unit = when (caseIndex) {
        0 -> update(database as EventDetailsSource, request, payload as AttendeesReadResult)

        1 -> update(database as RoomMapsDaoProvider, request, payload as OutdoorMapReadResult)

        2 -> update(database as RoomMapsDaoProvider, request, payload as MeetingsReadResult)

        3 -> update(database as RoomMapsDaoProvider, request, payload as MediaReadResult)

        else -> update(database as RoomProfileSettingsRepository, request, payload as FeedReadResult)
    }

    /**
     * This is the only suspending write, and the attendee list is handed to the file repository
     * unchanged.
     */
    private suspend fun update(
        repository: EventDetailsSource,
        request: EventDataRequest,
        payload: AttendeesReadResult
    ) = repository.fileRepository.saveData(
        request.eventId,
        request.contentLocale,
        payload.attendees
    )

    /**
     * This overload passes a single map before the locale, while the MeetingsReadResult overload
     * passes the locale before a list of maps.
     */
    private fun update(
        repository: RoomMapsDaoProvider,
        request: EventDataRequest,
        payload: OutdoorMapReadResult
    ) = repository.database.runInTransaction(
        RoomMapInsertTask(
            repository,
            request.eventId,
            payload.map,
            request.contentLocale
        )
    )

    private fun update(
        repository: RoomMapsDaoProvider,
        request: EventDataRequest,
        payload: MeetingsReadResult
    ) = repository.database.runInTransaction(
        RoomMapInsertTask(
            repository,
            request.eventId,
            request.contentLocale,
            payload.maps
        )
    )

    private fun update(
        repository: RoomMapsDaoProvider,
        request: EventDataRequest,
        payload: MediaReadResult
    ) {

        val eventId = request.eventId
        val locale = request.contentLocale

        val maps = arrayListOf<IndoorMap>()
        val pins = arrayListOf<IndoorMapPinRelation>()

        // Each map gives one IndoorMap and one IndoorMapPinRelation per pin, and each pin is linked to
        // the map by its id. For example, maps with 3 and 0 pins give 2 maps and 3 pins.
        payload.maps.forEach { map ->

            val id = map.id

            maps.add(IndoorMap(id = id, locale = locale, name = map.name, eventId = eventId, mapId = map.mapId))

            // Each pin value is converted with toLong before it is stored in the relation.
            map.pins.forEach { pin -> pins.add(IndoorMapPinRelation(eventId, pin.toLong(), id)) }
        }

        // Both lists are complete before the transaction starts, so all maps and pins are written
        // by one RoomMapsTask inside a single transaction.
        repository.database.runInTransaction(RoomMapsTask(repository, eventId, locale, maps, pins))
    }

    private fun update(
        repository: RoomProfileSettingsRepository,
        request: EventDataRequest,
        payload: FeedReadResult
    ) {
        val eventId = request.eventId
        val locale = request.contentLocale

        val groups = mutableListOf<ProfileGroupEntity>()
        val fields = mutableListOf<ProfileFieldEntity>()

        // A group's position is its index in payload.model, and field position j restarts at 0 in
        // each group. With groups A (2 fields) and B (1 field), A gets 0 and B gets 1, A's fields
        // get 0 and 1, and B's field gets 0.
        payload.model.forEachIndexed { i, group ->
            groups.add(ProfileGroupEntity(i, group.id, locale, group.title, group.icon, eventId))

            // Each field row carries its group's id, which is what ties it to the group row.
            group.fields.forEachIndexed { j, field ->
                fields.add(
                    ProfileFieldEntity(
                        field.id, eventId, locale,
                        group.id, field.type, field.label, field.hint,
                        field.canBeHiddenSwitch.visible, field.canBeHiddenSwitch.title,
                        field.readOnly, field.searchable, j
                    )
                )
            }
        }

        val dao = repository.database.profileFieldDao()

        // Writes the groups and fields in a single blocking transaction.
        performBlocking(
            dao.db,
            false,
            true,
        ) { dao.replaceModel(it, eventId, locale, fields, groups) }
    }
}

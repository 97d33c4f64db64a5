/*
 * Wraps six SQLDelight queries in one Query class, where an int kind picks the SQL, the order of
 * bound values and the tables watched for changes. Each public constructor pairs one queries owner
 * with one kind and maps its own parameters onto the shared argument, eventId and text fields.
 * Because of that, execute, addListener, removeListener and toString all branch on the same kind
 * value. The casts of argument and owner inside the branches hold only because the primary
 * constructor is private and only these constructors set kind.
 */
package com.syrefen.db

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.Query
import app.cash.sqldelight.f_2
import java.util.Date

/**
 * Several generated .sq queries sharing one class; [kind] selects the statement,
 * its bound arguments and the tables it listens to.
 */
class AdvertisementsByGroupQuery<T : Any> private constructor(
    owner: f_2,
    val kind: Int,
    val argument: Any?,
    val eventId: Long,
    val text: String,
    mapper: (Any?) -> T
) : Query<T>(mapper) {

    /**
     * Stored as the common base type; kinds 2 and 4 cast it back to FavoriteQueries or
     * SessionQueries to reach their column adapters.
     */
    val owner = owner

    constructor(
        owner: ScheduleQueries,
        groups: List<Long?>,
        eventId: Long,
        locale: String,
        mapper: (Any?) -> T
    ) : this(owner, 0, groups, eventId, locale, mapper)

    constructor(
        owner: AttendeeItemQueries,
        eventId: Long,
        locale: String,
        ids: Collection<Long>,
        mapper: (Any?) -> T
    ) : this(owner, 1, ids, eventId, locale, mapper)

    /**
     * The favorite type is fixed to ATTENDEE here, and text carries the device id rather than a
     * locale.
     */
    constructor(
        owner: FavoriteQueries,
        eventId: Long,
        deviceId: String,
        mapper: (Any?) -> T
    ) : this(owner, 2, FavoriteType.ATTENDEE, eventId, deviceId, mapper)

    constructor(
        owner: FeatureQueries,
        eventId: Long,
        locale: String,
        query: String,
        mapper: (Any?) -> T
    ) : this(owner, 3, query, eventId, locale, mapper)

    constructor(
        owner: SessionQueries,
        eventId: Long,
        locale: String,
        day: Date,
        mapper: (Any?) -> T
    ) : this(owner, 4, day, eventId, locale, mapper)

    /**
     * Unlike the other constructors, this one puts the match query in text and the locale in
     * argument, which is why the last branch of execute binds text first.
     */
    constructor(
        owner: LocationQueries,
        query: String,
        eventId: Long,
        locale: String,
        mapper: (Any?) -> T
    ) : this(owner, 5, locale, eventId, query, mapper)

    override fun <R> execute(mapper: (Any?) -> QueryResult<R>): QueryResult<R> = when (kind) {
        0 -> {
            val groups = argument as List<Long?>
            // Passes a null identifier because the SQL text changes with the number of groups.
            // With groups [7, 9] there are 4 parameters: the groups at 0 and 1, eventId at 2 and
            // the locale at 3.
            owner.driver.executeQuery(
                null,
                ("\n          |SELECT DISTINCT\n" +
                    "          |  location.serverId,\n" +
                    "          |  location.name,\n" +
                    "          |  location.position,\n" +
                    "          |  advertisementLocation.advertisementId\n" +
                    "          |FROM location\n" +
                    "          |JOIN advertisementLocation\n" +
                    "          |  ON advertisementLocation.locationId = location.serverId\n" +
                    "          |JOIN advertisementGroup\n" +
                    "          |  ON advertisementGroup.advertisementId = " +
                    "advertisementLocation.advertisementId\n          |  AND advertisementGroup.groupId " +
                    "IN ${owner.createArguments(groups.size)}\n" +
                    "          |WHERE location.eventId = ?\n" +
                    "          |AND location.locale = ?\n" +
                    "          |ORDER BY advertisementLocation.locationOrder DESC\n          ")
                    .trimMargin(),
                mapper,
                groups.size + 2
            ) {
                // Group positions must come first because the IN list sits in the join, before the
                // WHERE placeholders.
                groups.forEachIndexed { index, group -> e(index, group) }
                e(groups.size, eventId)
                b(groups.size + 1, text)
            }
        }
        1 -> {
            val ids = argument as Collection<Long>
            // Here the IN list comes last, so with ids [5, 6, 7] eventId sits at 0, the locale at
            // 1 and the ids at 2 to 4, making 5 parameters in all.
            owner.driver.executeQuery(
                null,
                ("\n          |SELECT *\n" +
                    "          |FROM attendeeItem\n" +
                    "          |WHERE eventId = ?\n" +
                    "          |AND locale = ?\n" +
                    "          |AND id IN ${owner.createArguments(ids.size)}\n          ")
                    .trimMargin(),
                mapper,
                ids.size + 2
            ) {
                e(0, eventId)
                b(1, text)
                ids.forEachIndexed { index, id -> e(index + 2, id) }
            }
        }
        2 -> owner.driver.executeQuery(
            442944512,
            "SELECT DISTINCT\n  favorite.entityId\nFROM favorite\nWHERE favorite.eventId = ?\nAND favorite.type = ?" +
                "\nAND favorite.deviceId = ?\nAND favorite.isDeleted = 0",
            mapper,
            3
        ) {
            e(0, eventId)
            // The enum goes through the table's type adapter before binding, so the stored
            // encoding decides which rows match.
            b(1, (owner as FavoriteQueries).favoriteAdapter.typeAdapter.encode(argument as FavoriteType))
            b(2, text)
        }
        // The search term is wrapped in wildcards on both sides, so any location whose name
        // contains it matches.
        3 -> owner.driver.executeQuery(
            -1880646972,
            "SELECT DISTINCT serverId\nFROM location\nWHERE eventId = ?\nAND locale = ?\nAND name LIKE " +
                "('%%' || ? || '%%')",
            mapper,
            3
        ) {
            e(0, eventId)
            b(1, text)
            b(2, argument as String)
        }
        // Returns the earliest session start at or after the given date, at most one row.
        4 -> owner.driver.executeQuery(
            -2047817464,
            "SELECT session.startDateUtc\nFROM session\nWHERE session.eventId = ?\nAND session.locale " +
                "= ?\nAND session.startDateUtc >= ?\nORDER BY session.startDateUtc ASC LIMIT 1",
            mapper,
            3
        ) {
            e(0, eventId)
            b(1, text)
            // The date passes through the startDateUtc column adapter, so it is compared in the
            // column's stored form.
            e(2, (owner as SessionQueries).sessionAdapter.startDateUtcAdapter.encode(argument as Date))
        }
        else -> owner.driver.executeQuery(
            594188092,
            "SELECT DISTINCT\n  speaker.id\nFROM speaker\nJOIN speaker_fts\n  ON speaker_fts.docid = speaker.rowid\n  " +
                "AND speaker_fts MATCH ?\nWHERE speaker.eventId = ?\nAND speaker.locale = ?\nAND speaker.hidden = 0",
            mapper,
            3
        ) {
            // The full-text MATCH comes first in the SQL, so text (the search query) takes
            // position 0 and the locale from argument goes last.
            b(0, text)
            e(1, eventId)
            b(2, argument as String)
        }
    }

    /**
     * Each kind listens to exactly the tables its SQL reads, so a write to any of them reruns that
     * query; removeListener must name the same tables to detach.
     */
    override fun addListener(listener: Query.Listener) = when (kind) {
        0 -> owner.driver.addListener("location", "advertisementLocation", "advertisementGroup", listener = listener)
        1 -> owner.driver.addListener("attendeeItem", listener = listener)
        2 -> owner.driver.addListener("favorite", listener = listener)
        3 -> owner.driver.addListener("location", listener = listener)
        4 -> owner.driver.addListener("session", listener = listener)
        else -> owner.driver.addListener("speaker", "speaker_fts", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) = when (kind) {
        0 -> owner.driver.removeListener("location", "advertisementLocation", "advertisementGroup", listener = listener)
        1 -> owner.driver.removeListener("attendeeItem", listener = listener)
        2 -> owner.driver.removeListener("favorite", listener = listener)
        3 -> owner.driver.removeListener("location", listener = listener)
        4 -> owner.driver.removeListener("session", listener = listener)
        else -> owner.driver.removeListener("speaker", "speaker_fts", listener = listener)
    }

    /**
     * Names the .sq file and query label for each kind.
     */
    override fun toString(): String = when (kind) {
        0 -> "AdvertisementLocation.sq:scheduleAdvertisementLocation"
        1 -> "Attendees.sq:items"
        2 -> "Favorite.sq:favoriteEntities"
        3 -> "Location.sq:search"
        4 -> "Session.sq:firstSessionOfDayStartDateUtc"
        else -> "Speakers.sq:searchSpeakerIds"
    }
}

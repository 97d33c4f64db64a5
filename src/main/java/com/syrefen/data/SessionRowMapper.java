/*
 * Builds a Session from nine raw column values and fills its speakers, tags and rooms from three
 * maps keyed by the session id. Any map without an entry for the id yields an empty list.
 */
package com.syrefen.data;

import com.syrefen.db.SessionStyle;

import functions.NineArgMapper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

import app.agenda.Session;

public final class SessionRowMapper implements NineArgMapper {
    public final Map speakersById;
    public final Map tagsById;
    public final Map roomsById;

    public SessionRowMapper(Map speakersById, Map tagsById, Map roomsById) {
        this.speakersById = speakersById;
        this.tagsById = tagsById;
        this.roomsById = roomsById;
    }

    public final Object map(
            Object rawId,
            Object rawEventId,
            Object rawTitle,
            Object rawStartDate,
            Object rawEndDate,
            Object rawTracksLabel,
            Object rawStyle,
            Object rawSpeakerId,
            Object rawKeynote
    ) {
        // The boxed id is the key for all three maps. The id, event id and keynote flag must be
        // non-null or unboxing throws, while speakerId may be null.
        Long key = (Long) rawId;
        long id = key;
        long eventId = (Long) rawEventId;
        String title = (String) rawTitle;
        Date startDate = (Date) rawStartDate;
        Date endDate = (Date) rawEndDate;
        String tracksLabel = (String) rawTracksLabel;
        SessionStyle style = (SessionStyle) rawStyle;
        Long speakerId = (Long) rawSpeakerId;
        boolean keynote = (Boolean) rawKeynote;
        List cachedSpeakers = (List) speakersById.get(key);
        List speakers = cachedSpeakers == null ? EmptyList.INSTANCE : cachedSpeakers;
        List cachedTags = (List) tagsById.get(key);
        List tags = cachedTags == null ? EmptyList.INSTANCE : cachedTags;
        List cachedRooms = (List) roomsById.get(key);
        List rooms = cachedRooms == null ? EmptyList.INSTANCE : cachedRooms;
        // Session takes the event id before the session id, and takes tracksLabel and style after
        // the lists, unlike the parameter order.
        return new Session(eventId, id, title, startDate, endDate, speakers, speakerId, tags, rooms, tracksLabel, style, keynote);
    }
}

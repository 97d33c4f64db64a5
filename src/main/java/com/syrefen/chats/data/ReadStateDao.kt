package com.syrefen.chats.data

/** The organizers (moderators) of the rooms, as the chat session reads them from the server. */
abstract class ReadStateDao {
    /** Replaces the organizers of the room with [organizers]. */
    abstract suspend fun replaceOrganizers(roomId: String, organizers: List<Organizer>)

    /** The attendee ids of the room's organizers; again on each change. */
    abstract fun getOrganizers(roomId: String): kotlinx.coroutines.flow.Flow<List<Long>>
}

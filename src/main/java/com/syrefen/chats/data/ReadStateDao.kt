package com.syrefen.chats.data

/** The organizers (moderators) of the rooms, as the chat session reads them from the server. */
abstract class ReadStateDao {
    /** Replaces the organizers of the room with [organizers]. */
    abstract suspend fun replaceOrganizers(roomId: String, organizers: List<Organizer>)
}

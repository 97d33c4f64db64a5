/*
 * Copies a ChatMessagesUploader, keeping every field but replacing its meetings with the given
 * map.
 */
package com.syrefen.ui.session.info

internal fun mapSessionInfo(
    it: ChatMessagesUploader,
    sessionMeetings: Map<Session, Boolean>,
) = with(it) {
    ChatMessagesUploader(session,
        speakers,
        attachments,
        locations,
        tags,
        sessionMeetings,
        rating,
        stream)
}

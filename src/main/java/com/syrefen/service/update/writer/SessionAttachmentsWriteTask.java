/*
 * Turns the attachments of the schedule's sessions into SessionAttachment rows for the request's
 * event and content locale. Rows are built into one list per session, giving a list of lists. That
 * list is flattened in session order, so the transaction handed with the queries to i7_2.a sees a
 * single flat list.
 */
package com.syrefen.service.update.writer;

import com.syrefen.api.content.entities.Schedule;
import com.syrefen.db.EventQueries;
import com.syrefen.db.SessionAttachment;
import com.syrefen.db.SuspendAction;
import com.syrefen.service.update.EventDataRequest;
import com.syrefen.service.update.reader.AdvertisementDataUpdate;
import com.syrefen.service.update.reader.ScheduleReadResult;
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.Continuation;

/**
 * Collects attachment rows from every session and writes them together in one ReplaceRowsTransaction,
 * tagged 2, on EventQueries.
 */
public final class SessionAttachmentsWriteTask implements SuspendAction {
    public final ScheduleReadResult readResult;
    public final EventQueries queries;
    public final EventDataRequest request;

    @Override
    public final Object run(Continuation continuation) {
        // Same cast as the locations task: a read result that is not an AdvertisementDataUpdate throws
        // ClassCastException.
        Iterable sessions = (Iterable) ((AdvertisementDataUpdate) this.readResult).getSchedule().getSessions();
        // collectionSizeOrDefault gives the session count when sessions is a Collection and 10
        // otherwise; it only presizes the outer list, which gets one slot per session.
        int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(sessions, 10);
        ArrayList list = new ArrayList<>(capacity);
        Iterator iterator = sessions.iterator();
        EventDataRequest request;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // request is read before the exit check, so it is set for the transaction even when
            // there are no sessions; an empty list is then still passed on.
            request = this.request;
            if (!hasNext) {
                break;
            }
            Schedule.Session session = (Schedule.Session) iterator.next();
            Iterable attachments = (Iterable) session.getAttachments();
            ArrayList sessionAttachments = new ArrayList<>();
            for (Schedule.Session.Attachment attachment : (Iterable<Schedule.Session.Attachment>) attachments) {
                Long id = attachment.getId();
                SessionAttachment entity = null;
                // Attachments without an id or a title are not stored
                if (id != null) {
                    long attachmentId = id;
                    long eventId = request.getEventId();
                    long sessionId = session.getId();
                    String title = attachment.getTitle();
                    if (title != null) {
                        String type = attachment.getType();
                        Long size = attachment.getSize();
                        String url = attachment.getUrl();
                        boolean external = attachment.getExternal();
                        String locale = request.getContentLocale();
                        // A row joins the attachment's id, the request's event id and locale, and
                        // the owning session's id with the attachment's size, title, type, url and
                        // external flag.
                        entity = new SessionAttachment(attachmentId, eventId, locale, sessionId, size, title, type, url, external);
                    }
                }
                if (entity != null) {
                    sessionAttachments.add(entity);
                }
            }
            // Every session adds its list, even an empty one. Example: session 10 with attachments
            // (id 7, title Slides) and (id null), plus session 11 with none, gives [[row 7], []],
            // which flattens to [row 7].
            list.add(sessionAttachments);
        }
        ArrayList flattened = new ArrayList(kotlin.collections.CollectionsKt.flatten(list));
        EventQueries queries = this.queries;
        i7_2.a(queries, new ReplaceRowsTransaction(queries, flattened, request, 2));
        return Oc.s_2.a;
    }

    public SessionAttachmentsWriteTask(ScheduleReadResult readResult, EventQueries queries, EventDataRequest request) {
        this.readResult = readResult;
        this.queries = queries;
        this.request = request;
    }
}

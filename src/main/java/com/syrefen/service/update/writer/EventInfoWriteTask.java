/*
 * A SuspendAction that, unlike the numbered schedule tasks, carries a second queries object. run
 * builds a ReplaceSessionTagsTransaction from the session tag queries, the request, the schedule
 * read result and the poll and feed queries, then hands it together with the session tag queries
 * to i7_2.a.
 */
package com.syrefen.service.update.writer;

import com.syrefen.db.PollAndFeedQueries;
import com.syrefen.db.SessionTagQueries;
import com.syrefen.db.SuspendAction;
import com.syrefen.service.update.EventDataRequest;
import com.syrefen.service.update.reader.ScheduleReadResult;
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2;

import kotlin.coroutines.Continuation;

public final class EventInfoWriteTask implements SuspendAction {
    public final SessionTagQueries queries;
    public final EventDataRequest request;
    public final ScheduleReadResult readResult;
    public final PollAndFeedQueries pollAndFeedQueries;

    @Override
    public final Object run(Continuation continuation) {
        ScheduleReadResult readResult = this.readResult;
        PollAndFeedQueries pollAndFeedQueries = this.pollAndFeedQueries;
        SessionTagQueries queries = this.queries;
        EventDataRequest request = this.request;
        i7_2.a(queries, new ReplaceSessionTagsTransaction(queries, request, readResult, pollAndFeedQueries));
        // s_2.a is returned as soon as i7_2.a returns, so the action never yields
        // COROUTINE_SUSPENDED; any exception thrown by i7_2.a reaches the caller.
        return Oc.s_2.a;
    }

    public EventInfoWriteTask(SessionTagQueries queries, EventDataRequest request, ScheduleReadResult readResult,
            PollAndFeedQueries pollAndFeedQueries) {
        this.queries = queries;
        this.request = request;
        this.readResult = readResult;
        this.pollAndFeedQueries = pollAndFeedQueries;
    }
}

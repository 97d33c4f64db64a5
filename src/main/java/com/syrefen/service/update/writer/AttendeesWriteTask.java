/*
 * A SuspendAction for the schedule update that builds a ScheduleTransaction from its queries,
 * request and read result, then hands that transaction and the queries to i7_2.a in a single call.
 */
package com.syrefen.service.update.writer;

import com.syrefen.db.AdvertisementLocationQueries;
import com.syrefen.db.SuspendAction;
import com.syrefen.service.update.EventDataRequest;
import com.syrefen.service.update.reader.ScheduleReadResult;
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2;

import kotlin.coroutines.Continuation;

/**
 * Passes trailing number 1 with AdvertisementLocationQueries. Each sibling task pairs its own queries type with
 * a different number, so keep each pair together when editing.
 */
public final class AttendeesWriteTask implements SuspendAction {
    public final AdvertisementLocationQueries queries;
    public final EventDataRequest request;
    public final ScheduleReadResult readResult;

    @Override
    public final Object run(Continuation continuation) {
        // run returns s_2.a as soon as i7_2.a returns, so this action never hands back
        // COROUTINE_SUSPENDED; an exception thrown by i7_2.a propagates to the caller.
        ScheduleReadResult readResult = this.readResult;
        AdvertisementLocationQueries queries = this.queries;
        EventDataRequest request = this.request;
        i7_2.a(queries, new ScheduleTransaction(queries, request, readResult, 1));
        return Oc.s_2.a;
    }

    public AttendeesWriteTask(AdvertisementLocationQueries queries, EventDataRequest request, ScheduleReadResult readResult) {
        this.queries = queries;
        this.request = request;
        this.readResult = readResult;
    }
}

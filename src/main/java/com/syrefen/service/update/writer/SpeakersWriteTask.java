/*
 * A SuspendAction over advertisement queries: run builds a ScheduleTransaction, passes it with the
 * queries to i7_2.a, then returns s_2.a.
 */
package com.syrefen.service.update.writer;

import com.syrefen.db.AdvertisementQueries;
import com.syrefen.db.SuspendAction;
import com.syrefen.service.update.EventDataRequest;
import com.syrefen.service.update.reader.ScheduleReadResult;
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2;

import kotlin.coroutines.Continuation;

public final class SpeakersWriteTask implements SuspendAction {
    public final AdvertisementQueries queries;
    public final ScheduleReadResult readResult;
    public final EventDataRequest request;

    @Override
    public final Object run(Continuation continuation) {
        ScheduleReadResult readResult = this.readResult;
        EventDataRequest request = this.request;
        AdvertisementQueries queries = this.queries;
        // This call passes the read result before the request and no number, so it selects a
        // different ScheduleTransaction constructor from the one the numbered sibling tasks use.
        i7_2.a(queries, new ScheduleTransaction(queries, readResult, request));
        return Oc.s_2.a;
    }

    public SpeakersWriteTask(AdvertisementQueries queries, ScheduleReadResult readResult, EventDataRequest request) {
        this.queries = queries;
        this.readResult = readResult;
        this.request = request;
    }
}

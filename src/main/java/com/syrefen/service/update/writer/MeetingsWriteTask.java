/*
 * A SuspendAction over advertisement group queries that builds a ScheduleTransaction from those
 * queries, the request and the schedule read result, then passes it with the queries to i7_2.a.
 */
package com.syrefen.service.update.writer;

import com.syrefen.db.AdvertisementGroupQueries;
import com.syrefen.db.SuspendAction;
import com.syrefen.service.update.EventDataRequest;
import com.syrefen.service.update.reader.ScheduleReadResult;
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2;

import kotlin.coroutines.Continuation;

public final class MeetingsWriteTask implements SuspendAction {
    public final AdvertisementGroupQueries queries;
    public final EventDataRequest request;
    public final ScheduleReadResult readResult;

    @Override
    public final Object run(Continuation continuation) {
        ScheduleReadResult readResult = this.readResult;
        AdvertisementGroupQueries queries = this.queries;
        EventDataRequest request = this.request;
        i7_2.a(queries, new ScheduleTransaction(queries, request, readResult, 2));
        // s_2.a is returned as soon as i7_2.a returns; the number 2 differs from that of each
        // other shown ScheduleTransaction user, which pass 1, 3, 4, 5 or no number.
        return Oc.s_2.a;
    }

    public MeetingsWriteTask(AdvertisementGroupQueries queries, EventDataRequest request, ScheduleReadResult readResult) {
        this.queries = queries;
        this.request = request;
        this.readResult = readResult;
    }
}

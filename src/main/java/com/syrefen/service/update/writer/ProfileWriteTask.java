/*
 * A SuspendAction over session stream queries: run builds a ScheduleTransaction from those
 * queries, the request and the schedule read result, then hands the queries and the transaction to
 * i7_2.a.
 */
package com.syrefen.service.update.writer;

import com.syrefen.db.SessionStreamQueries;
import com.syrefen.db.SuspendAction;
import com.syrefen.service.update.EventDataRequest;
import com.syrefen.service.update.reader.ScheduleReadResult;
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2;

import kotlin.coroutines.Continuation;

/**
 * Pairs number 3 with SessionStreamQueries and returns s_2.a right after i7_2.a returns, with no suspension
 * check.
 */
public final class ProfileWriteTask implements SuspendAction {
    public final SessionStreamQueries queries;
    public final EventDataRequest request;
    public final ScheduleReadResult readResult;

    @Override
    public final Object run(Continuation continuation) {
        ScheduleReadResult readResult = this.readResult;
        SessionStreamQueries queries = this.queries;
        EventDataRequest request = this.request;
        i7_2.a(queries, new ScheduleTransaction(queries, request, readResult, 3));
        return Oc.s_2.a;
    }

    /**
     * Like its numbered siblings, the constructor takes the queries first; SpeakersWriteTask
     * instead takes the read result before the request.
     */
    public ProfileWriteTask(SessionStreamQueries queries, EventDataRequest request, ScheduleReadResult readResult) {
        this.queries = queries;
        this.request = request;
        this.readResult = readResult;
    }
}

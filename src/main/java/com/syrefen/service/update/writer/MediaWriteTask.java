package com.syrefen.service.update.writer;

import com.syrefen.db.SessionSpeakerQueries;
import com.syrefen.db.SuspendAction;
import com.syrefen.service.update.EventDataRequest;
import com.syrefen.service.update.reader.ScheduleReadResult;
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2;

import kotlin.coroutines.Continuation;

/**
 * Pairs number 5 with SessionSpeakerQueries and returns s_2.a right after i7_2.a returns, with no
 * suspension check.
 */
public final class MediaWriteTask implements SuspendAction {
    public final SessionSpeakerQueries queries;
    public final EventDataRequest request;
    public final ScheduleReadResult readResult;

    @Override
    public final Object run(Continuation continuation) {
        ScheduleReadResult readResult = this.readResult;
        SessionSpeakerQueries queries = this.queries;
        EventDataRequest request = this.request;
        i7_2.a(queries, new ScheduleTransaction(queries, request, readResult, 5));
        return Oc.s_2.a;
    }

    /**
     * All three inputs are final and set only here, so every run builds its transaction from the
     * same queries, request and read result.
     */
    public MediaWriteTask(SessionSpeakerQueries queries, EventDataRequest request, ScheduleReadResult readResult) {
        this.queries = queries;
        this.request = request;
        this.readResult = readResult;
    }
}

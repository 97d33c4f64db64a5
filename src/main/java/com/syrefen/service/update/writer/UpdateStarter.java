/*
 * Suspend action that passes a read schedule and its update request into a ScheduleTransaction,
 * runs that through i7_2.a against the same database, and returns Unit.
 */
package com.syrefen.service.update.writer;

import com.syrefen.db.SessionGroupQueries;
import com.syrefen.db.SuspendAction;
import com.syrefen.service.update.EventDataRequest;
import com.syrefen.service.update.reader.ScheduleReadResult;
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UpdateStarter implements SuspendAction {

    public final SessionGroupQueries database;
    public final EventDataRequest updateParams;
    public final ScheduleReadResult scheduleSource;

    @Override
    public final Object run(Continuation continuation) {
        // The same database object goes both to i7_2.a and to the transaction, so both act on one
        // instance.
        i7_2.a(this.database, new ScheduleTransaction(database, updateParams, scheduleSource, 6));
        return Unit.INSTANCE;
    }

    public UpdateStarter(SessionGroupQueries database, EventDataRequest updateParams, ScheduleReadResult scheduleSource) {
        this.database = database;
        this.updateParams = updateParams;
        this.scheduleSource = scheduleSource;
    }
}

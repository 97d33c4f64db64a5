/*
 * A Flow that joins several source flows, choosing one of four fixed pipelines by caseIndex when
 * it is collected. Every pipeline passes the same five things to
 * kotlinx.coroutines.flow.internal.b_2.a: the continuation, a BookingUtils built from the sources
 * and a per-case number, a per-case combine lambda, the downstream collector and the sources. The
 * pipelines differ only in that number and that lambda.
 */
package com.syrefen.attendees.data;

import com.syrefen.BookingUtils;
import com.syrefen.badges.DefaultBadgeService$start$lambda$5$lambda$4$$inlined$combine$1$3;
import com.syrefen.chats.service.GarneVanService$start$lambda$9$lambda$8$$inlined$combine$1$3;
import com.syrefen.profile.ui.features.FeaturePreviewViewKt$FeaturePreviewScreen$1$2$invoke$$inlined$combine$1$3;

import common.UnitValue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CombinedAttendeeFlow implements Flow
{
    public final Flow[] flows;
    /**
     * Fixed at construction. Only 0, 1 and 2 have their own cases, and any other value, negative
     * ones included, runs the default pipeline.
     */
    public final int caseIndex;

    public CombinedAttendeeFlow(Flow[] flows, int caseIndex) {
        this.caseIndex = caseIndex;
        this.flows = flows;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.caseIndex) {
            case 0: {
                Flow[] sources = this.flows;
                Object result = kotlinx.coroutines.flow.internal.b_2.a(continuation, new BookingUtils(sources, 2), new DefaultAttendeesRepository$attendeeItems$lambda$1$$inlined$combineFlatten$1$3(3, null), flowCollector, sources);
                // The suspension marker must go back unchanged so the coroutine can resume this
                // frame later. Any result that completed at once becomes UnitValue.INSTANCE.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return UnitValue.INSTANCE;
                }
                return result;
            }
            case 1: {
                Flow[] sources = this.flows;
                Object result = kotlinx.coroutines.flow.internal.b_2.a(continuation, new BookingUtils(sources, 3), new DefaultBadgeService$start$lambda$5$lambda$4$$inlined$combine$1$3(3, null), flowCollector, sources);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return UnitValue.INSTANCE;
                }
                return result;
            }
            case 2: {
                Flow[] sources = this.flows;
                Object result = kotlinx.coroutines.flow.internal.b_2.a(continuation, new BookingUtils(sources, 4), new GarneVanService$start$lambda$9$lambda$8$$inlined$combine$1$3(3, null), flowCollector, sources);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return UnitValue.INSTANCE;
                }
                return result;
            }
            // For example, caseIndex 7 or -1 lands here and uses BookingUtils(sources, 6) with the
            // FeaturePreview combine lambda.
            default: {
                Flow[] sources = this.flows;
                Object result = kotlinx.coroutines.flow.internal.b_2.a(continuation, new BookingUtils(sources, 6), new FeaturePreviewViewKt$FeaturePreviewScreen$1$2$invoke$$inlined$combine$1$3(3, null), flowCollector, sources);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return UnitValue.INSTANCE;
                }
                return result;
            }
        }
    }
}

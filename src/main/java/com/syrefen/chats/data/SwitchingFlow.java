/*
 * Wraps a source flow and, on each collect, routes it through one of seven wrapper collectors
 * picked by variant. Each wrapper is built around the downstream collector. Every collect call
 * creates a fresh wrapper, so no wrapper is shared between collections. The variant is fixed at
 * construction, so one instance always uses the same wrapper.
 */
package com.syrefen.chats.data;

import com.syrefen.compose.LineCountFlow;
import com.syrefen.meetings.data.MeetingsCollector;
import com.syrefen.meetings.data.MeetingsSyncCollector;
import com.syrefen.meetings.domain.MeetingsMapper;
import com.syrefen.notifications.data.CountMapper;
import com.syrefen.profile.data.ProfileIdCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;
import runtime.Unit;

/** A flow that collects the source through the collector chosen by the variant. */
public final class SwitchingFlow implements Flow {
    public final int variant;
    public final Flow source;

    public SwitchingFlow(Flow source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Values 0 to 5 select the first six wrappers. Any other value, including a negative one,
        // falls to ProfileIdCollector in the default branch.
        switch (variant) {
            case 0:
                {
                    ChatDataCollector chatCollector = new ChatDataCollector(collector);
                    Object result = source.collect(chatCollector, continuation);
                    // If the source suspended, COROUTINE_SUSPENDED is passed up so the caller
                    // suspends as well. Any other result means collection finished, and Unit is
                    // returned. Every branch below ends the same way.
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 1:
                {
                    LineCountFlow lineCountCollector = new LineCountFlow(collector);
                    Object result = source.collect(lineCountCollector, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 2:
                {
                    MeetingsCollector meetingsCollector = new MeetingsCollector(collector);
                    Object result = source.collect(meetingsCollector, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 3:
                {
                    MeetingsSyncCollector syncCollector = new MeetingsSyncCollector(collector);
                    Object result = source.collect(syncCollector, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 4:
                {
                    MeetingsMapper meetingsMapper = new MeetingsMapper(collector);
                    Object result = source.collect(meetingsMapper, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 5:
                {
                    CountMapper countMapper = new CountMapper(collector);
                    Object result = source.collect(countMapper, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            default:
                {
                    ProfileIdCollector profileIdCollector = new ProfileIdCollector(collector);
                    Object result = source.collect(profileIdCollector, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
        }
    }
}

package com.syrefen.service;

import com.syrefen.profile.data.Profile2;

import kotlin.jvm.functions.Function3;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * The flatMapLatest step of MeetingsBadgeSource.observeBadges: each value of the user's profile
 * (null while it is not stored) restarts MeetingsBadgeFlatMap with the profile's id, -1 without one.
 */
public final class BadgeSourcesFactory$MeetingsBadgeSource$badge$$inlined$flatMapLatest$1
        implements Function3<FlowCollector<Object>, Object, Continuation<? super kotlin.Unit>, Object> {
    public final MeetingsBadgeSource source;

    public BadgeSourcesFactory$MeetingsBadgeSource$badge$$inlined$flatMapLatest$1(Continuation<?> continuation,
            MeetingsBadgeSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(FlowCollector<Object> collector, Object profile, Continuation<? super kotlin.Unit> continuation) {
        long id = profile != null ? ((Profile2) profile).getId() : -1L;
        return new MeetingsBadgeFlatMap(source).invoke(collector, id, continuation);
    }
}

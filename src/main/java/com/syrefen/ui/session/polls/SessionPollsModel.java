/*
 * Holds a session id and a poll id, plus two dependencies resolved on first use: a PollRepository
 * and an AnalyticsDispatcher. Each lazy takes a lock on its first getValue, so concurrent first
 * reads still build one instance, and later reads reuse it.
 */
package com.syrefen.ui.session.polls;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import analytics.AnalyticsDispatcher;
import com.syrefen.polls.data.PollRepository;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class SessionPollsModel implements KoinComponent {

    public final long sessionId;
    public final long pollId;
    public final kotlin.Lazy<PollRepository> pollsRepository;
    /**
     * Holds an AnalyticsDispatcher, not a session object.
     */
    public final kotlin.Lazy<AnalyticsDispatcher> userSession;

    public SessionPollsModel(long sessionId, long pollId) {
        this.sessionId = sessionId;
        this.pollId = pollId;
        pollsRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PollRepositoryInjector(this));
        userSession = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AnalyticsDispatcherInjector(this));
    }

    @Override
    public final Koin getKoin() {
        return C5.a();
    }
}

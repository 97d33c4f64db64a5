/*
 * Produces a badge flow for one user's feed. It builds a SQLDelight query scoped to the user id
 * and feed id, maps the rows, then maps the results again through MappedFlow. The feed source is
 * resolved lazily from Koin on the first observeBadges call.
 */
package com.syrefen.service;

import com.syrefen.attendees.ui.details.common.MappedFlow;
import com.syrefen.badges.BadgeStateSource;
import com.syrefen.db.PollAndFeedQueries;
import com.syrefen.db.SessionScopedQuery;
import com.syrefen.feeds.FeedSource;
import com.syrefen.web.js.LambdaDispatcher;
import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.coroutines.M_2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class FeedBadgeSource implements BadgeStateSource, KoinComponent {
    public final long userId;
    public final long feedId;
    public final Object feeds;

    public FeedBadgeSource(long userId, long feedId) {
        this.userId = userId;
        this.feedId = feedId;
        // Resolved on the first observeBadges call, then cached; SYNCHRONIZED keeps concurrent
        // first calls to a single resolution.
        feeds = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                new BadgeSourcesFactory$FeedBadgeSource$special$$inlined$inject$default$1(this));
    }

    @Override
    public final Flow observeBadges() {
        PollAndFeedQueries queries = ((FeedSource) ((Lazy) feeds).getValue()).queries;
        LambdaDispatcher mapper = new LambdaDispatcher(21);
        long userId = this.userId;
        long feedId = this.feedId;
        // The query is bound to both ids, so each instance observes exactly one user and feed
        // pair.
        Flow queryFlow = app.cash.sqldelight.coroutines.g_2.d(new SessionScopedQuery(queries, userId, feedId, mapper, 2));
        // The same context is used for the mapping step and for flowOn below, so query work and
        // mapping run on it instead of on the collector's context.
        nd.c_2 io = M_2.b;
        app.cash.sqldelight.coroutines.c_2 counts = app.cash.sqldelight.coroutines.g_2.b(queryFlow, io);
        return FlowKt.flowOn(FlowKt.p(new MappedFlow(counts,
                17)), io);
    }

    @Override
    public final Koin getKoin() {
        return C5.a();
    }
}

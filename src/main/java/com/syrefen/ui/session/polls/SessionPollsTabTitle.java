/*
 * Supplies the polls tab title for one session as a flow. value resolves the events repository
 * once through its lazy field and observes the session id. It hands that flow, with a
 * PollsTitleTransform bound to this object, to j.F, then passes the result and this object to
 * TabTitleMapperKt.titles. Each value call builds a new flow chain; only the repository is shared
 * between calls.
 */
package com.syrefen.ui.session.polls;

import android.content.Context;

import com.syrefen.events.EventCourses;
import com.syrefen.events.EventsRepository;
import com.syrefen.pager.PagerTabTitle;
import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.coroutines.flow.Flow;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class SessionPollsTabTitle implements PagerTabTitle, KoinComponent {

    public final Context context;
    public final long sessionId;
    public final Object eventsRepository;
    public final Object tabTitles;

    public SessionPollsTabTitle(Context context, long sessionId) {
        this.context = context;
        this.sessionId = sessionId;
        eventsRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EventsRepositoryInjector(this));
        tabTitles = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new TokenSourceInjector(this));
    }

    @Override
    public final Koin getKoin() {
        return C5.a();
    }

    @Override
    public final Flow value() {
        // The resolved repository must also be an EventCourses, or these casts throw
        // ClassCastException.
        kotlinx.coroutines.flow.Flow flow = kotlinx.coroutines.flow.j.F(
                ((EventCourses) ((EventsRepository) ((kotlin.Lazy) eventsRepository).getValue())).observe(sessionId),
                new PollsTitleTransform(this)
        );
        // Each settings value becomes the title (TabTitleMapper).
        return TabTitleMapperKt.titles(flow, this);
    }
}

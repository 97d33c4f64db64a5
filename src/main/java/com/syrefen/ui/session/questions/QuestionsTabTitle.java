/*
 * Builds the title flow from the events repository's observe call on the stored id. That flow,
 * with a TabTitleEvents bound to this object, goes to j.F, and the result goes to
 * TabTitleCollectorKt.titles with this object. The repository is resolved once through its lazy
 * field, with a lock on first access; each value call builds a new chain.
 */
package com.syrefen.ui.session.questions;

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

/**
 * Questions tab title for one session; built like SessionPollsTabTitle apart from the inner flow
 * and the title collector.
 */
public final class QuestionsTabTitle implements PagerTabTitle, KoinComponent {

    public final Context context;
    public final long sessionId;
    public final Object eventsRepository;
    public final Object tabTitle;

    public QuestionsTabTitle(Context context, long sessionId) {
        this.context = context;
        this.sessionId = sessionId;
        eventsRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EventsRepositoryProvider(this));
        tabTitle = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new TokenSourceProvider(this));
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
                new TabTitleEvents(this)
        );
        // Each settings value becomes the title (TabTitleCollector).
        return TabTitleCollectorKt.titles(flow, this);
    }
}

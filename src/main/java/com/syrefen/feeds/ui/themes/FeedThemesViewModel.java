/*
 * Exposes a feed's themes as a StateFlow that starts as an empty list. The constructor takes the
 * event's course flow and restarts the theme lookup on each course emission, because
 * transformLatest cancels the previous lookup. It then passes the result through a0_2 and flowOn
 * and shares it with stateIn in viewModelScope, so collection ends when the ViewModel is cleared.
 */
package com.syrefen.feeds.ui.themes;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.a0_2;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.T_2;

import com.syrefen.events.EventCourses;
import com.syrefen.feeds.ui.common.EventScope;

public final class FeedThemesViewModel extends ViewModel implements ThemesSource {
    public final ThemeParams args;
    public boolean initialized;
    public final EventScope eventScope;
    public final StateFlow themes;

    public FeedThemesViewModel(//
            final ThemeParams args,//
            final ThemeResources eventResources,//
            final EventScope eventScope) {
        this.args = args;
        this.eventScope = eventScope;
        // The cast fails with ClassCastException at construction if events is not an EventCourses.
        final EventCourses courses = (EventCourses) eventResources.events;
        final long eventId = args.eventId;
        final Flow themes = FlowKt.transformLatest(courses.getCourses(eventId),
                new FeedThemesUseCase$themes$$inlined$flatMapLatest$1(null, eventResources, eventId,
                        args.feedId));
        // EmptyList.INSTANCE is the value readers see until the first theme list arrives.
        this.themes = FlowKt.stateIn(FlowKt.flowOn(new a0_2(27, themes, eventResources),
                kotlinx.coroutines.M_2.b), ViewModelKt.getViewModelScope(this), T_2.a(), EmptyList.INSTANCE);
    }
}

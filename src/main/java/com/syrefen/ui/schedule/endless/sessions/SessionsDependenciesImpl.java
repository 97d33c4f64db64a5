/*
 * Carries the nine collaborators a sessions screen is built from, and stores each one unchanged,
 * with no null checks, in the public final field named after its parameter.
 */
package com.syrefen.ui.schedule.endless.sessions;

import com.syrefen.domain.AttendeeDetailsFlows;
import com.syrefen.data.DefaultScheduleAdvertisementsRepository;
import com.syrefen.data.SessionsDataSource;
import com.syrefen.domain.TagsCountUseCase;
import com.syrefen.domain.TagsUseCase;
import com.syrefen.events.EventsRepository;
import com.syrefen.events.TokenSource;
import com.syrefen.data.DataStore;

public final class SessionsDependenciesImpl implements SessionsDependencies {
    /**
     * The event id is kept as a String here, not as a number.
     */
    public final String eventId;
    public final EventsRepository eventsRepository;
    public final AttendeeDetailsFlows sessionsUseCase;
    public final SessionsDataSource sessionsDataSource;
    public final DefaultScheduleAdvertisementsRepository scheduleDataSource;
    /**
     * bookmarksUseCase holds a TagsCountUseCase and favoritesUseCase holds a TagsUseCase, so wire
     * them by these types.
     */
    public final TagsCountUseCase bookmarksUseCase;
    public final TagsUseCase favoritesUseCase;
    public final TokenSource eventsSource;
    public final DataStore timeZoneProvider;

    /**
     * All nine parameter types differ, so passing two arguments in swapped order fails to compile
     * instead of silently mixing up fields.
     */
    public SessionsDependenciesImpl(String eventId, EventsRepository eventsRepository, AttendeeDetailsFlows sessionsUseCase, SessionsDataSource sessionsDataSource, DefaultScheduleAdvertisementsRepository scheduleDataSource, TagsCountUseCase bookmarksUseCase, TagsUseCase favoritesUseCase, TokenSource eventsSource, DataStore timeZoneProvider) {
        this.eventId = eventId;
        this.eventsRepository = eventsRepository;
        this.sessionsUseCase = sessionsUseCase;
        this.sessionsDataSource = sessionsDataSource;
        this.scheduleDataSource = scheduleDataSource;
        this.bookmarksUseCase = bookmarksUseCase;
        this.favoritesUseCase = favoritesUseCase;
        this.eventsSource = eventsSource;
        this.timeZoneProvider = timeZoneProvider;
    }
}

/*
 * Bundles events, token, auth, profile and meetings dependencies into one immutable
 * PagerComponent, so they travel as a single object. The constructor stores each reference as
 * given, with no null checks.
 */
package com.syrefen.attendees.ui.pager.common;

import com.syrefen.auth.data.AuthRepository;
import com.syrefen.events.EventsRepository;
import com.syrefen.events.TokenSource;
import com.syrefen.meetings.data.MeetingsRepository2;
import com.syrefen.profile.data.ProfileRepository2;

public final class PagerDependencies implements PagerComponent {
        public final EventsRepository eventsRepository;
        public final TokenSource tokenSource;
        public final AuthRepository authRepository;
        public final ProfileRepository2 profileRepository;
        public final MeetingsRepository2 meetingsRepository;

        /**
         * The parameters profileRepository2 and meetingsRepository2 fill the fields without the
         * suffix. Their types, ProfileRepository2 and MeetingsRepository2, differ from the
         * MeetingsRepository the page factories take.
         */
        public PagerDependencies(EventsRepository eventsRepository, TokenSource tokenSource, AuthRepository authRepository, ProfileRepository2 profileRepository2, MeetingsRepository2 meetingsRepository2) {
            this.eventsRepository = eventsRepository;
            this.tokenSource = tokenSource;
            this.authRepository = authRepository;
            this.profileRepository = profileRepository2;
            this.meetingsRepository = meetingsRepository2;
        }
    }

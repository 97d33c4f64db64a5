/*
 * Produces a meetings badge flow for one user. It watches the user's profile by id and recomputes
 * the badge for each profile emission. The profile and meetings dependencies are resolved lazily
 * from Koin.
 */
package com.syrefen.service;

import com.syrefen.badges.BadgeStateSource;
import com.syrefen.profile.data.ProfileRepository;
import com.syrefen.profile.data.RoomProfilesRepository;
import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class MeetingsBadgeSource implements BadgeStateSource, KoinComponent {
    public final long userId;
    public final Object profile;
    public final Object meetings;

    public MeetingsBadgeSource(long userId) {
        this.userId = userId;
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        // Both lazies use the same SYNCHRONIZED mode and resolve only on first access.
        profile = LazyKt.lazy(mode, new MeetingsBadgeProfileInjection(this));
        meetings = LazyKt.lazy(mode, new MeetingsBadgeMeetingsInjection(this));
    }

    @Override
    public final Flow observeBadges() {
        ProfileRepository value = (ProfileRepository) ((Lazy) profile).getValue();
        long userId = this.userId;
        // transformLatest cancels the badge work for a previous profile value as soon as a newer
        // one arrives; the cast requires a RoomProfilesRepository.
        return FlowKt.transformLatest(((RoomProfilesRepository) value).observeProfileById(userId),
                new BadgeSourcesFactory$MeetingsBadgeSource$badge$$inlined$flatMapLatest$1(null, this));
    }

    @Override
    public final Koin getKoin() {
        return C5.a();
    }
}

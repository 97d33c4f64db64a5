/*
 * Produces a chat badge flow for one user. observeBadges watches that user's profile by id and, on
 * each emission, switches to a new badge flow. The result is wrapped in ModeInternalFlow with mode
 * 1, which selects its UnreadCountCollector branch. Both dependencies come from Koin and are
 * resolved lazily.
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
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class ChatsBadgeSource implements BadgeStateSource, KoinComponent {
    public final long userId;
    public final Object chats;
    public final Object feature;

    public ChatsBadgeSource(long userId) {
        this.userId = userId;
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        // SYNCHRONIZED makes concurrent first reads resolve each dependency only once.
        chats = LazyKt.lazy(mode, new BadgeSourcesFactory$ChatsBadgeSource$special$$inlined$inject$default$1(this));
        feature = LazyKt.lazy(mode, new BadgeSourcesFactory$ChatsBadgeSource$special$$inlined$inject$default$2(this));
    }

    @Override
    public final Flow observeBadges() {
        // The feature lazy supplies the profile repository; the cast fails for implementations
        // other than RoomProfilesRepository.
        ProfileRepository value = (ProfileRepository) ((Lazy) feature).getValue();
        long userId = this.userId;
        ChannelFlowTransformLatest badges = FlowKt.F(((RoomProfilesRepository) value)
                .observeProfileById(userId), new BadgeSourcesFactory$ChatsBadgeSource$badge$$inlined$flatMapLatest$1(null, this));
        return new ModeInternalFlow(badges, 1);
    }

    @Override
    public final Koin getKoin() {
        return C5.a();
    }
}

/*
 * Holds state for one profile card: the id, two services behind synchronized lazies, a shared
 * event flow and a fixed list of social network keys.
 */
package com.syrefen.profile.ui.card;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import java.util.List;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * A profile card model.
 *
 * @property profileId A profile identifier.
 */
public final class ProfileCardModel implements org.koin.core.component.KoinComponent {

    public final long profileId;
    /**
     * Typed Object though it holds a kotlin.Lazy; callers must cast and call getValue, which
     * builds the repository on first use.
     */
    public final Object profileRepository;
    public final Object attendeeRepository;
    /**
     * A MutableSharedFlow obtained from j.b with arguments 1, 0, null and 6.
     */
    public final MutableSharedFlow events;
    public final List socialNetworkIds;

    public ProfileCardModel(long profileId) {
        this.profileId = profileId;
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        profileRepository = LazyKt.lazy(mode, new ProfileRepositoryInject(this));
        attendeeRepository = LazyKt.lazy(mode, new AuthRepositoryInject(this));
        events = kotlinx.coroutines.flow.j.b(1, 0, null, 6);
        // Five keys in a fixed order; listOf over an array yields a list whose size cannot change.
        socialNetworkIds = CollectionsKt.listOf(new String[]{"facebook", "instagram", "linkedIn", "twitter", "vk"});
    }

    @Override
    public final org.koin.core.Koin getKoin() {
        return C5.a();
    }

}

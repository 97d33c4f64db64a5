package com.syrefen.qr.profile;

import androidx.lifecycle.l0_2;

import com.syrefen.app.AppSession;
import com.syrefen.app.AppSessionImpl;
import com.syrefen.auth.data.AuthRepository;
import com.syrefen.events.EventsRepository;
import com.syrefen.events.TokenSource;
import com.syrefen.profile.data.ProfileRepository2;

import java.util.List;

import kotlinx.coroutines.M_2;

public final class ProfileQrViewModel extends l0_2 implements ProfileQrActions {
    public final AuthRepository authRepository;
    public final EventsRepository eventRepository;
    public final TokenSource eventSession;
    public final ProfileRepository2 profileRepository;
    public final List socialNetworks;
    public final kotlinx.coroutines.flow.Flow socialLinks;

    public ProfileQrViewModel(AppSession appSession, EventsRepository eventRepositoryVar, TokenSource eventSession, ProfileRepository2 profileRepositoryVar, AuthRepository authRepositoryVar) {
        eventRepository = eventRepositoryVar;
        this.eventSession = eventSession;
        profileRepository = profileRepositoryVar;
        authRepository = authRepositoryVar;
        // Fixed list of five network keys in this order; the mixed-case linkedIn is kept exactly
        // as written.
        socialNetworks = kotlin.collections.CollectionsKt.listOf(new String[]{"facebook", "instagram", "linkedIn", "twitter", "vk"});
        // appSession must be an AppSessionImpl; any other implementation fails this cast with
        // ClassCastException.
        AppSessionImpl sessionImpl = (AppSessionImpl) appSession;
        // A flatMapLatest step, so each new eventFlow value cancels the load started for the
        // previous one.
        ProfileQrViewModel$special$$inlined$flatMapLatest$1 linksLoader = new ProfileQrViewModel$special$$inlined$flatMapLatest$1(null,
                this);
        socialLinks = kotlinx.coroutines.flow.j.y(kotlinx.coroutines.flow.j.p(kotlinx.coroutines.flow.j.F(sessionImpl.eventFlow, linksLoader)), M_2.b);
    }
}

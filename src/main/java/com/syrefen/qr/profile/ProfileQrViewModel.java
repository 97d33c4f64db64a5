/*
 * Holds the repositories and token source used by the profile QR screen. At construction it also
 * builds a flow of social links from the app session's flow. flowOn moves that flow's upstream
 * work onto the given context instead of the collector's. socialNetworks fixes which network keys
 * are supported and in what order.
 */
package com.syrefen.qr.profile;

import androidx.lifecycle.l0_2;

import com.syrefen.app.AppStateSource;
import com.syrefen.app.DefaultAppStateSource;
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

    public ProfileQrViewModel(AppStateSource appSession, EventsRepository eventRepositoryVar, TokenSource eventSession, ProfileRepository2 profileRepositoryVar, AuthRepository authRepositoryVar) {
        eventRepository = eventRepositoryVar;
        this.eventSession = eventSession;
        profileRepository = profileRepositoryVar;
        authRepository = authRepositoryVar;
        // listOf gives a read-only list, so the five keys cannot be changed through this field.
        socialNetworks = kotlin.collections.CollectionsKt.listOf(new String[]{"facebook", "instagram", "linkedIn", "twitter", "vk"});
        // appSession must be a DefaultAppStateSource; any other implementation fails this cast with
        // ClassCastException.
        DefaultAppStateSource sessionImpl = (DefaultAppStateSource) appSession;
        // specialFlow receives the partly built view model, so any field it reads must already be
        // set. Every other field is assigned above this line, so this call must stay last.
        socialLinks = kotlinx.coroutines.flow.FlowKt.flowOn(ProfileQrViewModelSpecialFlatMapLatestKt.specialFlow(this, sessionImpl.flow), M_2.b);
    }
}

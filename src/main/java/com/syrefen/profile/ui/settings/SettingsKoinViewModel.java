/*
 * Settings model that keeps the profile repository, privacy data store and app component it is
 * given. As a KoinComponent it answers getKoin with whatever C5.a() returns, so any Koin lookups
 * made through this object use that container.
 */
package com.syrefen.profile.ui.settings;

import com.syrefen.AppComponent2;
import com.syrefen.privacy.data.PrivacyDataStore;
import com.syrefen.profile.data.ProfileRepository2;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class SettingsKoinViewModel implements SettingsEvent, KoinComponent {
    public final PrivacyDataStore privacyRepository;
    public final ProfileRepository2 profileRepository;
    public final AppComponent2 session;

    public SettingsKoinViewModel(ProfileRepository2 profileRepository2, PrivacyDataStore privacyDataStore, AppComponent2 appComponent2) {
        this.profileRepository = profileRepository2;
        this.privacyRepository = privacyDataStore;
        this.session = appComponent2;
    }

    @Override
    public final Koin getKoin() {
        return C5.a();
    }
}

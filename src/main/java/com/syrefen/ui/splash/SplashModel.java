/*
 * Holds the splash screen's navigator and eight dependencies, each wrapped in a synchronized
 * Kotlin lazy whose initializer object is given this model. The constructor creates none of them;
 * each getter resolves its dependency on first call and returns the same instance afterwards. As a
 * KoinComponent it exposes the global Koin container through getKoin, and getContext returns the
 * navigator itself, which is therefore a Context.
 */
package com.syrefen.ui.splash;

import android.content.Context;

import com.syrefen.app.AppState;
import com.syrefen.auth.data.AuthDataRepository;
import com.syrefen.auth.service.AuthServiceContract;
import com.syrefen.events.EventsRepository;
import com.syrefen.events.EventsStore;
import com.syrefen.events.TokenSource;
import com.syrefen.privacy.data.PrivacyDataStore;
import com.syrefen.profile.data.ProfileRepository2;

import flow.o_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public final class SplashModel implements KoinComponent {
    public final o_2 navigator;
    /**
     * Each field backs the getter that returns the field's type, whatever its name; for example,
     * appTime$delegate backs getAppState and extraDependency$delegate backs getAuthDataRepository.
     */
    public final Lazy<EventsRepository> eventRepo$delegate;
    public final Lazy<AppState> appTime$delegate;
    public final Lazy<TokenSource> initialSync$delegate;
    public final Lazy<EventsStore> userRole$delegate;
    public final Lazy<AuthServiceContract> userSignIn$delegate;
    public final Lazy<PrivacyDataStore> remoteConfig$delegate;
    public final Lazy<ProfileRepository2> uriBuilder$delegate;
    public final Lazy<AuthDataRepository> extraDependency$delegate;

    public SplashModel(o_2 navigator) {
        this.navigator = navigator;
        // Every dependency is injected lazily and synchronized.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        // The order of these lines does not matter, since each lazy only stores its initializer
        // until its first read.
        eventRepo$delegate = LazyKt.lazy(mode, new SplashInjectEventsRepository(this));
        appTime$delegate = LazyKt.lazy(mode, new SplashInjectAppMarker(this));
        initialSync$delegate = LazyKt.lazy(mode, new SplashInjectTokenSource(this));
        userRole$delegate = LazyKt.lazy(mode, new SplashInjectEventsStore(this));
        userSignIn$delegate = LazyKt.lazy(mode, new SplashInjectAuthService(this));
        remoteConfig$delegate = LazyKt.lazy(mode, new SplashInjectPrivacyData(this));
        uriBuilder$delegate = LazyKt.lazy(mode, new SplashInjectProfileRepository(this));
        extraDependency$delegate = LazyKt.lazy(mode, new SplashInjectAuthData(this));
    }

    /** The navigator's context, which the splash's screens and dialogs are shown in. */
    public final Context getContext() {
        return navigator;
    }

    public final EventsRepository getEventCourses() {
        // The first call runs the initializer under the lazy's lock and caches the result; if the
        // initializer throws, nothing is cached and the next call tries again.
        return eventRepo$delegate.getValue();
    }

    public final AppState getAppState() {
        return appTime$delegate.getValue();
    }

    /** Opens the stored event (its token and settings) before the splash routes to it. */
    public final TokenSource getCurrentEventService() {
        return initialSync$delegate.getValue();
    }

    public final EventsStore getSettingsDataStore() {
        return userRole$delegate.getValue();
    }

    public final AuthServiceContract getAuthService() {
        return userSignIn$delegate.getValue();
    }

    public final PrivacyDataStore getPrivacyDataStore() {
        return remoteConfig$delegate.getValue();
    }

    public final ProfileRepository2 getProfileRepository() {
        return uriBuilder$delegate.getValue();
    }

    public final AuthDataRepository getAuthDataRepository() {
        return extraDependency$delegate.getValue();
    }

    @Override
    public final Koin getKoin() {
        // GlobalContext.get throws IllegalStateException when Koin has not been started.
        return GlobalContext.INSTANCE.get();
    }
}

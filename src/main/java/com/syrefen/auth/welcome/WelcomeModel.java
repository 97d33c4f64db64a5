/*
 * Holds what the welcome screen shows, plus four dependencies that Koin resolves on demand. The
 * constructor stores the start time, the skip flag and the two texts. It then wraps one injection
 * function per dependency in a synchronized Kotlin Lazy, so each dependency is created only once,
 * on first access, from the Koin instance that getKoin returns.
 */
package com.syrefen.auth.welcome;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import com.syrefen.events.EventDetailsSource;
import com.syrefen.events.EventsRepository;
import com.syrefen.profile.data.ProfileDataSource;
import com.syrefen.profile.data.ProfileRepository2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

public final class WelcomeModel implements KoinComponent {
    public final Lazy<ProfileDataSource> analytics;
    /** How long the image and texts wait before they fade in, in milliseconds. */
    public final long animationDelay = 300L;
    public final Lazy<EventsRepository> authRepository;
    public final Lazy<EventDetailsSource> eventsLogger;
    public final Lazy<ProfileRepository2> settings;
    public final boolean showSkip;
    public final CharSequence subtitle;
    public final long startTime;
    public final CharSequence title;

    public WelcomeModel(long startTime, boolean showSkip, CharSequence title, CharSequence subtitle) {
        this.startTime = startTime;
        this.showSkip = showSkip;
        this.title = title;
        this.subtitle = subtitle;
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        // Each Lazy's injection class matches its declared type: authRepository gets the
        // EventsRepository, settings the ProfileRepository2, analytics the ProfileDataSource, and
        // eventsLogger the EventDetailsSource.
        this.authRepository = LazyKt.lazy(lazyThreadSafetyMode, new WelcomeModelEventsRepositoryInject(this));
        this.settings = LazyKt.lazy(lazyThreadSafetyMode, new WelcomeModelProfileRepositoryInject(this));
        this.analytics = LazyKt.lazy(lazyThreadSafetyMode, new WelcomeModelProfileDataSourceInject(this));
        this.eventsLogger = LazyKt.lazy(lazyThreadSafetyMode, new WelcomeModelEventDetailsSourceInject(this));
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return C5.a();
    }
}

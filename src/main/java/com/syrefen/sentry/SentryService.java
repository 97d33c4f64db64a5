package com.syrefen.sentry;

import android.content.Context;

import app.callbacks.TaggedCallback;

import com.syrefen.AppEnvironment;
import com.syrefen.AppUtilsKt;
import com.syrefen.VkServiceSettings;
import com.syrefen.app.AppStateSource;
import com.syrefen.app.DefaultAppStateSource;
import com.syrefen.flow.FlowStateHolder;
import com.syrefen.profile.data.ProfileRepository;

import dispatch.OptionsInitializer;

import flow.w_2;

import app.history.History;

import io.sentry.J0_2;
import io.sentry.SentryLevel;
import io.sentry.android.core.L_2;
import io.sentry.android.core.P_2;
import io.sentry.android.core.f_2;
import io.sentry.android.core.s_2;
import io.sentry.l0_2;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest;

import kotlinx.coroutines.CoroutineScope;

/**
 * Adds Sentry navigation breadcrumbs and sets up the SDK when it is built. When
 * service.settings.vkSettings is null, every method here does nothing.
 */
public final class SentryService implements FlowStateHolder {
    public final AppEnvironment service;
    public final AppStateSource appConfig;
    public final ProfileRepository profile;
    public final CoroutineScope scope;

    /**
     * The main scope is created even when Sentry is skipped, so start() and setState() stay safe
     * to call.
     */
    public SentryService(Context context, AppEnvironment service, AppStateSource appConfig, ProfileRepository profile) {
        this.service = service;
        this.appConfig = appConfig;
        this.profile = profile;
        scope = AppUtilsKt.createMainScope();
        VkServiceSettings settings = (VkServiceSettings) service.settings.vkSettings;
        if (settings != null) {
            OptionsInitializer configuration = new OptionsInitializer(settings, context, this, 9);
            int sdkState = P_2.b;
            L_2 logger = new L_2(0);
            // Setup holds the P_2 class lock, so it cannot interleave with other code synchronized
            // on P_2.class.
            synchronized (P_2.class) {
                try {
                    J0_2.c(new l0_2(8), new f_2(logger, context, configuration));
                    io.sentry.B_2 hub = J0_2.b();
                    // Session start and replay start are both skipped when s_2.h() is false.
                    if (s_2.h()) {
                        if (hub.getOptions().isEnableAutoSessionTracking()) {
                            // Starts a session unless the scope already holds one
                            AtomicBoolean sessionExists = new AtomicBoolean(false);
                            hub.p(new TaggedCallback(sessionExists, 5));
                            if (!sessionExists.get()) {
                                io.sentry.d_2 breadcrumb = new io.sentry.d_2();
                                breadcrumb.w = "session";
                                breadcrumb.b("session.start", "state");
                                breadcrumb.y = "app.lifecycle";
                                breadcrumb.z = SentryLevel.INFO;
                                hub.i(breadcrumb);
                                hub.u();
                            }
                        }
                        hub.getOptions().getReplayController().start();
                    }
                } catch (IllegalAccessException e) {
                    logger.b(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e);
                    throw new RuntimeException("Failed to initialize Sentry's SDK", e);
                } catch (InstantiationException e) {
                    logger.b(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e);
                    throw new RuntimeException("Failed to initialize Sentry's SDK", e);
                } catch (NoSuchMethodException e) {
                    logger.b(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e);
                    throw new RuntimeException("Failed to initialize Sentry's SDK", e);
                } catch (InvocationTargetException e) {
                    logger.b(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e);
                    throw new RuntimeException("Failed to initialize Sentry's SDK", e);
                }
            }
            // This tag is set after the lock is released, and only when settings exist.
            J0_2.g("ev.app.id", String.valueOf(47L));
        }
    }

    @Override
    public final void setState(w_2 newState) {
        if (service.settings.vkSettings != null) {
            io.sentry.d_2 breadcrumb = new io.sentry.d_2();
            breadcrumb.w = "navigation";
            breadcrumb.y = "navigation";
            breadcrumb.z = SentryLevel.INFO;
            History from = newState.a;
            breadcrumb.b(from != null ? from.toString() : "[NoScreen]", "from");
            breadcrumb.b(newState.b.toString(), "to");
            J0_2.b().i(breadcrumb);
        }
    }

    @Override
    public final void clearState(w_2 oldState) {}

    /**
     * Launches two collections of the same app-state flow on this service's scope. The second
     * switches to a new inner flow on each state and cancels the previous one. Each call launches
     * another pair.
     */
    public final void start() {
        if (service.settings.vkSettings == null) {
            return;
        }
        DefaultAppStateSource state = (DefaultAppStateSource) this.appConfig;
        DefaultSentryService$start$1 userAction = new DefaultSentryService$start$1(2, null);
        MutableStateFlow stateFlow;
        kotlinx.coroutines.flow.s_2 userUpdates = new kotlinx.coroutines.flow.s_2(stateFlow = state.flow, userAction, 1);
        CoroutineScope scope = this.scope;
        FlowKt.launchIn(userUpdates, scope);
        ChannelFlowTransformLatest profiles = FlowKt.F(stateFlow, new DefaultSentryService$start$$inlined$flatMapLatest$1(null, this));
        DefaultSentryService$start$3 profileAction = new DefaultSentryService$start$3(2, null);
        FlowKt.launchIn(new kotlinx.coroutines.flow.s_2(profiles, profileAction, 1), scope);
    }
}

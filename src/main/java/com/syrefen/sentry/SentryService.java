/*
 * Sets up Sentry crash reporting when the constructor runs, adds navigation breadcrumbs through
 * setState, and, once start() is called, launches collectors on the app-state flow and on a
 * profile flow derived from it. The constructor, setState and start() each check
 * service.settings.vkSettings first and do nothing when it is null, so a missing setting turns off
 * all reporting from this class. The constructor initializes the SDK, starts a session and replay
 * if the app is in the foreground, and sets a tag. The collectors that start() launches live in
 * the scope created here.
 */
package com.syrefen.sentry;

import android.content.Context;

import com.syrefen.AppEnvironment;
import com.syrefen.AppUtilsKt;
import com.syrefen.VkServiceSettings;
import com.syrefen.app.AppStateSource;
import com.syrefen.app.DefaultAppStateSource;
import com.syrefen.flow.FlowStateHolder;
import com.syrefen.profile.data.ProfileRepository;

import dispatch.OptionsInitializer;

import flow.w_2;

import flow.History;

import io.sentry.Breadcrumb;
import io.sentry.IScopes;
import io.sentry.OptionsContainer;
import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.Session;
import io.sentry.android.core.AndroidLogger;
import io.sentry.android.core.ContextUtils;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.f_2;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.CoroutineScope;

public final class SentryService implements FlowStateHolder {
    public final AppEnvironment service;
    public final AppStateSource appConfig;
    public final ProfileRepository profile;
    /**
     * Created once in the constructor; both collectors launched by start() run in it, so they stop
     * only when this scope is cancelled.
     */
    public final CoroutineScope scope;

    public SentryService(Context context, AppEnvironment service, AppStateSource appConfig, ProfileRepository profile) {
        this.service = service;
        this.appConfig = appConfig;
        this.profile = profile;
        scope = AppUtilsKt.createMainScope();
        // When this is null, no SDK setup happens and the tag below is not set either.
        VkServiceSettings settings = (VkServiceSettings) service.settings.vkSettings;
        if (settings != null) {
            // Receives this service along with the settings and context; the trailing 9 is passed
            // as it stands.
            OptionsInitializer configuration = new OptionsInitializer(settings, context, this, 9);
            AndroidLogger logger = new AndroidLogger();
            // Setup holds the SentryAndroid class lock, so it cannot interleave with other code
            // synchronized on SentryAndroid.class.
            synchronized (SentryAndroid.class) {
                try {
                    // Creates SentryAndroidOptions through OptionsContainer and applies the
                    // configuration through f_2, which also holds the logger and context.
                    Sentry.init(OptionsContainer.create(SentryAndroidOptions.class), new f_2(logger, context, configuration), true);
                    IScopes hub = Sentry.getCurrentScopes();
                    // Session start and replay start are both skipped when the app is not in the
                    // foreground.
                    if (ContextUtils.isForegroundImportance()) {
                        // A session is started only when the options enable automatic session
                        // tracking.
                        if (hub.getOptions().isEnableAutoSessionTracking()) {
                            // Starts a session unless the scope already holds one
                            AtomicBoolean sessionExists = new AtomicBoolean(false);
                            // The scope callback cannot assign a local variable, so it records its
                            // finding in the AtomicBoolean for the check below.
                            hub.configureScope(current -> {
                                Session session = current.getSession();
                                // A session only counts as existing when it has a start time; a
                                // session object without one still leads to a new start.
                                if (session != null && session.getStarted() != null) {
                                    sessionExists.set(true);
                                }
                            });
                            if (!sessionExists.get()) {
                                // The session.start breadcrumb is added before startSession, so it
                                // is recorded ahead of the new session.
                                Breadcrumb breadcrumb = new Breadcrumb();
                                breadcrumb.setType("session");
                                breadcrumb.setData("state", "session.start");
                                breadcrumb.setCategory("app.lifecycle");
                                breadcrumb.setLevel(SentryLevel.INFO);
                                hub.addBreadcrumb(breadcrumb);
                                hub.startSession();
                            }
                        }
                        // Replay starts for any foreground launch, even when session tracking is
                        // disabled.
                        hub.getOptions().getReplayController().start();
                    }
                } catch (IllegalAccessException e) {
                    logger.log(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e);
                    throw new RuntimeException("Failed to initialize Sentry's SDK", e);
                } catch (InstantiationException e) {
                    logger.log(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e);
                    throw new RuntimeException("Failed to initialize Sentry's SDK", e);
                } catch (NoSuchMethodException e) {
                    logger.log(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e);
                    throw new RuntimeException("Failed to initialize Sentry's SDK", e);
                } catch (InvocationTargetException e) {
                    logger.log(SentryLevel.FATAL, "Fatal error during SentryAndroid.init(...)", e);
                    throw new RuntimeException("Failed to initialize Sentry's SDK", e);
                }
            }
            // Set after the synchronized block, so the lock is not held for it; the id is sent as
            // the string "47".
            Sentry.setTag("ev.app.id", String.valueOf(47L));
        }
    }

    @Override
    public final void setState(w_2 newState) {
        if (service.settings.vkSettings != null) {
            Breadcrumb breadcrumb = new Breadcrumb();
            breadcrumb.setType("navigation");
            breadcrumb.setCategory("navigation");
            breadcrumb.setLevel(SentryLevel.INFO);
            History from = newState.a;
            breadcrumb.setData("from", from != null ? from.toString() : "[NoScreen]");
            breadcrumb.setData("to", newState.b.toString());
            Sentry.addBreadcrumb(breadcrumb);
        }
    }

    @Override
    public final void clearState(w_2 oldState) {}

    /**
     * The cast below throws ClassCastException for any AppStateSource that is not a
     * DefaultAppStateSource.
     */
    public final void start() {
        if (service.settings.vkSettings == null) {
            return;
        }
        DefaultAppStateSource state = (DefaultAppStateSource) this.appConfig;
        DefaultSentryService$start$1 userAction = new DefaultSentryService$start$1(2, null);
        MutableStateFlow stateFlow;
        // Wraps the state flow with userAction; stateFlow is also kept for the profile chain
        // below.
        kotlinx.coroutines.flow.s_2 userUpdates = new kotlinx.coroutines.flow.s_2(stateFlow = state.flow, userAction, 1);
        CoroutineScope scope = this.scope;
        FlowKt.launchIn(userUpdates, scope);
        // flatMapLatest cancels the previous inner profile flow whenever the state flow emits
        // again.
        Flow profiles = FlowKt.flatMapLatest(stateFlow, new DefaultSentryService$start$$inlined$flatMapLatest$1(null, this));
        DefaultSentryService$start$3 profileAction = new DefaultSentryService$start$3(2, null);
        // Each call launches both collectors again, so calling start() twice leaves duplicate
        // collectors running.
        FlowKt.launchIn(new kotlinx.coroutines.flow.s_2(profiles, profileAction, 1), scope);
    }
}

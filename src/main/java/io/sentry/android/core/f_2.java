package io.sentry.android.core;

import android.content.Context;

import io.sentry.ILogger;
import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.util.LoadClass;

/**
 * SentryAndroid.init's options configuration (the shrinker's f_2), for callers that run the init
 * steps themselves: loads the Android defaults and the manifest's options, installs the default
 * integrations, applies the app's [configuration] and then sets up the integrations and event
 * processors, each through the SDK's AndroidOptionsInitializer.
 */
public final class f_2 implements Sentry.OptionsConfiguration<SentryAndroidOptions> {
    private final ILogger logger;
    private final Context context;
    private final Sentry.OptionsConfiguration<SentryAndroidOptions> configuration;

    public f_2(ILogger logger, Context context, Sentry.OptionsConfiguration<SentryAndroidOptions> configuration) {
        this.logger = logger;
        this.context = context;
        this.configuration = configuration;
    }

    @Override
    public void configure(SentryAndroidOptions options) {
        LoadClass classes = new LoadClass();
        boolean timber = classes.isClassAvailable("timber.log.Timber", options)
                && classes.isClassAvailable("io.sentry.android.timber.SentryTimberIntegration", options);
        boolean fragment = classes.isClassAvailable("androidx.fragment.app.FragmentManager$FragmentLifecycleCallbacks", options)
                && classes.isClassAvailable("io.sentry.android.fragment.FragmentLifecycleIntegration", options);
        boolean replay = classes.isClassAvailable("io.sentry.android.replay.ReplayIntegration", options);
        BuildInfoProvider buildInfo = new BuildInfoProvider(logger);
        ActivityFramesTracker frames = new ActivityFramesTracker(classes, options);
        AndroidOptionsInitializer.loadDefaultAndMetadataOptions(options, context, logger, buildInfo);
        AndroidOptionsInitializer.installDefaultIntegrations(context, options, buildInfo, classes, frames, fragment, timber, replay);
        try {
            configuration.configure(options);
        } catch (Throwable t) {
            options.getLogger().log(SentryLevel.ERROR, "Error in the 'OptionsConfiguration.configure' callback.", t);
        }
        AndroidOptionsInitializer.initializeIntegrationsAndProcessors(options, context, buildInfo, classes, frames);
    }
}

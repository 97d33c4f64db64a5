/*
 * Declares the app's Koin definitions. appModule pulls in the feature modules and registers the
 * app-wide singletons, mapsModule joins the indoor and outdoor map modules, and
 * notificationsUiModule holds no definitions. Each single is built once, on its first request, and
 * then shared. Each get() inside a definition is resolved from the same graph by the parameter's
 * type, so a definition works only if every type it asks for is declared here or in an included
 * module.
 */
package com.syrefen

import analytics.AnalyticsDispatcher
import analytics.AnalyticsModule
import analytics.AnalyticsTracker
import analytics.analyticsModule
import com.syrefen.api.apiModule
import com.syrefen.auth.authModule
import com.syrefen.catalogs.catalogsModule
import com.syrefen.chats.chatsModule
import com.syrefen.dashboard.dashboardModule
import com.syrefen.app.AppMarkerB
import com.syrefen.app.AppMarkerD
import com.syrefen.app.AppMarkerE
import com.syrefen.app.AppStatus
import com.syrefen.app.AppStore
import com.syrefen.app.DefaultAppStore
import com.syrefen.app.ResourceRepository
import com.syrefen.app.AppPreferences
import com.syrefen.app.AppSettings
import com.syrefen.app.AppState
import com.syrefen.menu.menuModule
import com.syrefen.badges.badgesModule
import com.syrefen.app.AppState2
import com.syrefen.service.EventManager
import com.syrefen.app.AppStateSource
import com.syrefen.app.DefaultAppStateSource
import com.syrefen.app.Preferences
import com.syrefen.downloader.koinModuleDownloader
import com.syrefen.events.currentEventModule
import com.syrefen.favorites.koinModuleFavorites
import com.syrefen.feeds.feedsModule
import com.syrefen.flow.DefaultFlowViewListener
import com.syrefen.flow.FlowStateStore
import com.syrefen.flow.ViewListener
import com.syrefen.maps.indoorMapsModule
import com.syrefen.maps.outdoorMapsModule
import com.syrefen.metrics.koinModuleMetrics
import com.syrefen.feedback.feedbackModule
import com.syrefen.multievent.multiEventModule
import com.syrefen.notifications.koinModuleNotifications
import com.syrefen.notifications.koinModuleNotificationsAzure
import com.syrefen.meetings.meetingsModule
import com.syrefen.attendees.attendeesModule
import com.syrefen.picasso.picassoModule
import com.syrefen.polls.pollsModule
import com.syrefen.privacy.privacyModule
import com.syrefen.profile.profileModule
import com.syrefen.qr.qrModule
import com.syrefen.quests.questsModule
import com.syrefen.recaptcha.recaptchaModule
import com.syrefen.richtext.richTextModule
import com.syrefen.service.DatabaseModule
import com.syrefen.service.appupdate.appUpdateModule
import com.syrefen.service.update.koinModuleEventUpdater
import com.syrefen.ui.apppath.ScheduleSource
import com.syrefen.ui.schedule.koinModuleSchedule
import com.syrefen.web.WebKoinModule
import com.syrefen.zoom.zoomModule
import stream.streamModule
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import com.syrefen.ui.dynamic.DynamicValuesManager
import viewattributes.AttributeApplier
import navigation.QuestNavigator

/**
 * The app's definitions, started by AppComponent. The modules of the parts join here as they come
 * into the build.
 */
val appModule = module {
    // Every definition of the listed modules becomes part of appModule, so starting appModule
    // starts them all, and the singles below may get() types that only these modules declare.
    includes(
        DatabaseModule,
        koinModuleNotifications,
        koinModuleNotificationsAzure,
        koinModuleMetrics,
        feedbackModule,
        picassoModule,
        apiModule,
        koinModuleDownloader,
        WebKoinModule.module,
        richTextModule,
        currentEventModule,
        privacyModule,
        AnalyticsModule.module,
        analyticsModule,
        profileModule,
        pollsModule,
        questsModule,
        feedsModule,
        recaptchaModule,
        appUpdateModule,
        catalogsModule,
        koinModuleFavorites,
        koinModuleSchedule,
        meetingsModule,
        attendeesModule,
        qrModule,
        authModule,
        multiEventModule,
        chatsModule,
        zoomModule,
        streamModule,
        koinModuleEventUpdater,
        menuModule,
        badgesModule,
        dashboardModule,
        com.syrefen.service.questionsSyncModule,
        com.syrefen.sentry.sentryModule,
        com.syrefen.imageviewer.ImageViewerModule.module,
        com.syrefen.mediaviewer.koinModuleMediaViewer,
    )
    // MainActivity fetches this instance with getOrNull and adds it to its dispatcher's listeners;
    // as a single, every request gets that same store.
    single { FlowStateStore() }
    single { Preferences(androidContext()) }
    single { AppPreferences(get()) }
    single { AppState(get()) }
    // bind makes the same AppSettings object answer requests for AppMarkerB too; MainActivity
    // reads the chosen locale from it in attachBaseContext.
    single { AppSettings(get()) } bind AppMarkerB::class
    single { AppStatus(androidContext()) }
    // One DefaultAppStore instance is returned whether DefaultAppStore, AppStore or AppMarkerE is
    // asked for.
    single { DefaultAppStore(get()) } binds arrayOf(AppStore::class, AppMarkerE::class)
    single { ResourceRepository(androidContext(), get()) }
    single { BuildInfo() }
    // Every registered tracker receives the app's events.
    single { AnalyticsDispatcher(ArrayList(getAll<AnalyticsTracker>())) }
    // Registered under the interface type, which is what MainActivity asks for; a request for
    // DefaultFlowViewListener itself finds no definition.
    single<ViewListener> { DefaultFlowViewListener(get(), get()) }
    // These four classes declare no members, so each single only yields one shared instance for
    // the definitions that get() it.
    single { CodePusher() }
    single { AppService() }
    single { QuestionReviewsComponent() }
    single { ChatRouter() }
    // An AppPathRouterFactory object serves as the definition; whatever it builds is also handed
    // out for AppMarkerD.
    single(definition = AppPathRouterFactory()) bind AppMarkerD::class
    single { ScheduleSource() }
    // The same DefaultAppStateSource answers AppStateSource and AppState2 requests.
    single { DefaultAppStateSource(get()) } binds arrayOf(AppStateSource::class, AppState2::class)
    single(definition = AppAnalyticsServiceFactory())
    single { EventManager(get(), get(), get()) }
    single(definition = ApiSettingsServiceFactory())
    // Declared under the interface, so callers get() AttendeeNavigator rather than the internal
    // class.
    single<AttendeeNavigator> { DefaultAttendeeNavigator() }
    // The empty object compiles only if every QuestNavigator member already has a body, and this
    // instance keeps those bodies unchanged.
    single<QuestNavigator> { object : QuestNavigator {} }
    // The event branding of the views; no view class has a default style of its own here.
    single { DynamicValuesManager(get(), get(), get(), get(), get(), emptyMap()) } bind AttributeApplier::class
}

/**
 * The definitions of the maps.
 */
val mapsModule = module {
    // mapsModule adds no definition of its own beyond these two modules.
    includes(indoorMapsModule)
    includes(outdoorMapsModule)
}

/**
 * The definitions of the notification screens and handlers.
 */
val notificationsUiModule = module {
}

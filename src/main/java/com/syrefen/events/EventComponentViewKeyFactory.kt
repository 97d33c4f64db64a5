/*
 * Turns an event component into the key of the screen that opens it. Each call builds a fresh key
 * lambda for the component's type around this factory and invokes it with the component and event
 * id. Component types outside the when get null. The factory keeps eleven public Lazy fields. Each
 * is filled once, on first access, by its Inject object. A key lambda that reads one shares that
 * value with every later call.
 */
package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import org.koin.core.component.KoinComponent

/**
 * Maps an event component (a menu or dashboard entry) to the screen key that opens it. Each
 * feature is resolved from Koin on first use, so a part's screens are only reached when its
 * component is opened.
 */
class EventComponentViewKeyFactory : KoinComponent, com.syrefen.ComponentKeysContract {

    /**
     * Each field holds the Lazy itself, not its value, and the initializer first runs when a
     * reader asks for value. With SYNCHRONIZED, threads that reach the same field together wait on
     * one lock. The initializer then runs at most once, and all of them see the same instance.
     */
    val analytics = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectAnalytics(this))
    val sessionNavigator = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectSessionNavigator(this))
    val webViewFactory = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectWebViewFactory(this))
    val zoomController = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectZoomController(this))
    /**
     * These fields and those around them follow the same pattern. The create method below reads
     * none of them directly. They are reached only through the key lambdas, which each receive
     * this factory as their argument.
     */
    val dashboardFeature = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectDashboardFeature(this))
    val profileEditorFeature = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectProfileEditorFeature(this))
    val profileQrPlaceholder = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectProfileQrPlaceholder(this))
    val meetingsService = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectMeetingsService(this))
    val feedFeature = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectFeedFeature(this))
    val catalogFeature = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectCatalogFeature(this))
    val questFeature = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectQuestFeature(this))

    /**
     * The screen key of the component in the event, or null for a component without a screen of
     * its own (such as the web controller).
     */
    override suspend fun create(component: EventComponent, eventId: Long): Any? = when (component) {
        is EventComponent.Administration -> AdministrationKeyLambda(this)(component, eventId)
        is EventComponent.Attendees -> AttendeesKeyLambda(this)(component, eventId)
        is EventComponent.Catalog -> CatalogKeyLambda(this)(component, eventId)
        is EventComponent.Chats -> ChatsKeyLambda(this)(component, eventId)
        is EventComponent.Courses -> CoursesKeyLambda(this)(component, eventId)
        is EventComponent.Dashboard -> DashboardKeyLambda(this)(component, eventId)
        is EventComponent.Feed -> FeedKeyLambda(this)(component, eventId)
        is EventComponent.Maps -> MapsKeyLambda(this)(component, eventId)
        is EventComponent.Meetings -> MeetingsKeyLambda(this)(component, eventId)
        is EventComponent.MyTeam -> MyTeamKeyLambda(this)(component, eventId)
        is EventComponent.Poll -> PollKeyLambda(this)(component, eventId)
        is EventComponent.Polls -> PollsKeyLambda(this)(component, eventId)
        is EventComponent.Profile -> ProfileKeyLambda(this)(component, eventId)
        is EventComponent.ProfileQr -> ProfileQrKeyLambda(this)(component, eventId)
        is EventComponent.Quest -> QuestKeyLambda(this)(component, eventId)
        is EventComponent.Schedule -> ScheduleKeyLambda(this)(component, eventId)
        is EventComponent.Speakers -> SpeakersKeyLambda(this)(component, eventId)
        is EventComponent.Streams -> StreamsKeyLambda(this)(component, eventId)
        is EventComponent.Tasks -> TasksKeyLambda(this)(component, eventId)
        is EventComponent.Tracks -> TracksKeyLambda(this)(component, eventId)
        is EventComponent.WebView -> WebViewKeyLambda(this)(component, eventId)
        is EventComponent.ZoomMeeting -> ZoomMeetingKeyLambda(this)(component, eventId)
        else -> null
    }
}

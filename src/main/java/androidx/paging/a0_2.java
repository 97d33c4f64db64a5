/*
 * Implements one Flow type whose collect behaviour is chosen by the integer mode fixed at
 * construction. For each mode, collect wraps the downstream collector in a mode-specific collector
 * built from the stored argument, then collects the stored source into that wrapper, so values
 * travel from source through wrapper to downstream. Most branches turn a finished upstream collect
 * into Oc.s_2.a and pass COROUTINE_SUSPENDED through, while the shared-flow and state-flow
 * branches always return the suspension marker. All three fields are final and set only in the
 * constructor, and each collect builds a fresh wrapper, so an instance can be collected more than
 * once.
 */
package androidx.paging;

import com.syrefen.FeaturePreview;
import com.syrefen.FlowKt$combine$$inlined$combine$1$3;

import java.util.List;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Each mode wraps the downstream collector in a different operator over the source held in v.
public final class a0_2 implements kotlinx.coroutines.flow.Flow {
    /**
     * Picks the branch in collect; values 0 to 28 each have their own case.
     */
    public final int u;
    /**
     * Upstream that collect reads from; its required runtime type depends on the mode, e.g.
     * MutableSharedFlow for 0, an array of flows for 2, another a0_2 for 15 and MutableStateFlow
     * for 8.
     */
    public final Object v;
    /**
     * Extra argument handed to the wrapping collector next to the downstream; its type also
     * depends on the mode, e.g. a List for 18, a CharSequence for 19, a String for 25 and a Long
     * for 28.
     */
    public final Object w;

    /**
     * Stores the three values without checks, so a source or argument of the wrong type for the
     * mode only shows up as a ClassCastException on the first collect.
     */
    public a0_2(int mode, Object source, Object argument) {
        this.u = mode;
        this.v = source;
        this.w = argument;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector downstream, kotlin.coroutines.Continuation continuation) {
        // Each branch allocates a new wrapper per call, so repeated collections never share
        // wrapper state; the wrapper is built before the source is cast and collected, so a bad
        // cast on w fails before the source is touched.
        switch (this.u) {
            case 0: {
                Z_2 transformCollector = new Z_2(downstream, (b0_2) this.w);
                ((kotlinx.coroutines.flow.MutableSharedFlow) this.v).collect(transformCollector, continuation);
                // A shared flow's collect does not return normally, so its result is not inspected
                // and the suspension marker is returned directly.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1: {
                com.syrefen.FeaturePreviewCollector featurePreviewCollector = new com.syrefen.FeaturePreviewCollector(downstream, (FeaturePreview) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(featurePreviewCollector, continuation);
                // Common return rule: an upstream that finished without suspending yields a
                // non-marker value, which is replaced by Oc.s_2.a, while COROUTINE_SUSPENDED is
                // passed back unchanged so the caller waits for its continuation to resume.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 2: {
                // Mode 2 expects v to hold an array of flows rather than a single flow.
                kotlinx.coroutines.flow.Flow[] flows = (kotlinx.coroutines.flow.Flow[]) this.v;
                // The same array goes in twice, once wrapped in FlowArrayProvider with 0 and once
                // directly, together with a combine block built from w as an Xc.i_2 and the
                // downstream; the internal b_2.a routine then does the collecting.
                Object result = kotlinx.coroutines.flow.internal.b_2.a(continuation, new com.syrefen.FlowArrayProvider(flows, 0), new FlowKt$combine$$inlined$combine$1$3(null, (Xc.i_2) this.w), downstream, flows);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 3: {
                com.syrefen.app.AppFlowCollector appFlowCollector = new com.syrefen.app.AppFlowCollector(downstream, (com.syrefen.app.AppDataSource) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(appFlowCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 4: {
                com.syrefen.attendees.ui.details.TabListMapper tabListMapper = new com.syrefen.attendees.ui.details.TabListMapper(downstream, (com.syrefen.attendees.ui.details.AttendeeDetailsModel) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(tabListMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 5: {
                com.syrefen.attendees.ui.details.meetings.MeetingsFlowCollector meetingsFlowCollector = new com.syrefen.attendees.ui.details.meetings.MeetingsFlowCollector(downstream, (com.syrefen.meetings.data.MeetingEntity) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(meetingsFlowCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 6: {
                com.syrefen.attendees.ui.pager.common.PagerFlowCollector pagerFlowCollector = new com.syrefen.attendees.ui.pager.common.PagerFlowCollector(downstream, (com.syrefen.attendees.ui.pager.common.AttendeesViewModel) this.w);
                // Mode 6 requires v to be a DetailsDispatchFlow specifically; a flow of another
                // class fails the cast.
                Object result = ((com.syrefen.attendees.ui.details.common.DetailsDispatchFlow) this.v).collect(pagerFlowCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 7: {
                com.syrefen.attendees.ui.search.MinLengthFilter minLengthFilter = new com.syrefen.attendees.ui.search.MinLengthFilter(downstream, (com.syrefen.attendees.ui.search.SearchModel) this.w);
                // Modes 7, 14 and 23 collect a kotlinx s_2 instance, and modes 10 and 11 an H_2
                // instance, instead of a general Flow.
                Object result = ((kotlinx.coroutines.flow.s_2) this.v).collect(minLengthFilter, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 8: {
                com.syrefen.attendees.ui.search.ShortQueryFilter shortQueryFilter = new com.syrefen.attendees.ui.search.ShortQueryFilter(downstream, (com.syrefen.attendees.ui.search.SearchModel) this.w);
                ((kotlinx.coroutines.flow.MutableStateFlow) this.v).collect(shortQueryFilter, continuation);
                // Mode 8 follows the same rule as mode 0: a MutableStateFlow collect does not
                // complete normally, so the suspension marker is returned directly.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 9: {
                // Modes 7 to 10 all take a SearchModel as argument; they differ in the source type
                // and in the wrapper built around the downstream.
                com.syrefen.attendees.ui.search.SearchResultCollector searchResultCollector = new com.syrefen.attendees.ui.search.SearchResultCollector(downstream, (com.syrefen.attendees.ui.search.SearchModel) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(searchResultCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 10: {
                com.syrefen.attendees.ui.search.SearchStateCollector searchStateCollector = new com.syrefen.attendees.ui.search.SearchStateCollector(downstream, (com.syrefen.attendees.ui.search.SearchModel) this.w);
                Object result = ((kotlinx.coroutines.flow.H_2) this.v).collect(searchStateCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 11: {
                // Modes 11 and 12 take the same presenter type as argument but read from different
                // sources: an H_2 for 11 and any Flow for 12.
                com.syrefen.auth.common.logininput.PhoneInputFilter phoneInputFilter = new com.syrefen.auth.common.logininput.PhoneInputFilter(downstream, (com.syrefen.auth.common.logininput.LoginInputPresenter) this.w);
                Object result = ((kotlinx.coroutines.flow.H_2) this.v).collect(phoneInputFilter, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 12: {
                com.syrefen.auth.common.logininput.LoginTypeFilter loginTypeFilter = new com.syrefen.auth.common.logininput.LoginTypeFilter(downstream, (com.syrefen.auth.common.logininput.LoginInputPresenter) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(loginTypeFilter, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 13: {
                com.syrefen.auth.common.state.AuthStateCollector authStateCollector = new com.syrefen.auth.common.state.AuthStateCollector(downstream, (com.syrefen.auth.common.state.AuthState) this.w);
                // As in mode 6, the source cast is to a concrete class, here AuthStateFlow.
                Object result = ((com.syrefen.auth.common.state.AuthStateFlow) this.v).collect(authStateCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 14: {
                com.syrefen.auth.enterpin.PinLengthFilter pinLengthFilter = new com.syrefen.auth.enterpin.PinLengthFilter(downstream, (com.syrefen.auth.enterpin.EnterPinPresenter) this.w);
                Object result = ((kotlinx.coroutines.flow.s_2) this.v).collect(pinLengthFilter, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 15: {
                com.syrefen.auth.enterpin.PendingStateFilter pendingStateFilter = new com.syrefen.auth.enterpin.PendingStateFilter(downstream, (com.syrefen.auth.enterpin.EnterPinPresenter) this.w);
                // The source is another a0_2, so collecting here runs that instance's own mode
                // branch first and its output then passes through this wrapper; two chained
                // instances still return a single Oc.s_2.a or marker.
                Object result = ((a0_2) this.v).collect(pendingStateFilter, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 16: {
                com.syrefen.auth.welcome.OnboardingIdMapper onboardingIdMapper = new com.syrefen.auth.welcome.OnboardingIdMapper(downstream, (com.syrefen.auth.welcome.WelcomeModel) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(onboardingIdMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 17: {
                com.syrefen.auth.welcome.ProfileFullCollector profileFullCollector = new com.syrefen.auth.welcome.ProfileFullCollector(downstream, (com.syrefen.auth.welcome.WelcomePresenter) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(profileFullCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 18: {
                com.syrefen.badges.BadgeListCollector badgeListCollector = new com.syrefen.badges.BadgeListCollector(downstream, (List) this.w);
                Object result = ((kotlinx.coroutines.flow.p_2) this.v).collect(badgeListCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 19: {
                // Any CharSequence implementation, such as a String or a StringBuilder, passes
                // this cast.
                com.syrefen.catalogs.search.QueryFilterCollector queryFilterCollector = new com.syrefen.catalogs.search.QueryFilterCollector(downstream, (CharSequence) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(queryFilterCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 20: {
                com.syrefen.chats.service.ChatsFlowCollector chatsFlowCollector = new com.syrefen.chats.service.ChatsFlowCollector(downstream, (com.syrefen.chats.service.ChatServiceModel) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(chatsFlowCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 21: {
                com.syrefen.chats.ui.chat.group.GroupChatCollector groupChatCollector = new com.syrefen.chats.ui.chat.group.GroupChatCollector(downstream, (com.syrefen.chats.ui.chat.group.GroupChatModel) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(groupChatCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 22: {
                com.syrefen.chats.ui.chat.group.GroupChatMapper groupChatMapper = new com.syrefen.chats.ui.chat.group.GroupChatMapper(downstream, (com.syrefen.chats.ui.chat.group.GroupChatModel) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(groupChatMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 23: {
                com.syrefen.chats.ui.chat.messages.MessagesFlowCollector messagesFlowCollector = new com.syrefen.chats.ui.chat.messages.MessagesFlowCollector(downstream, (com.syrefen.chats.ui.chat.messages.ChatMessagesModel) this.w);
                Object result = ((kotlinx.coroutines.flow.s_2) this.v).collect(messagesFlowCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 24: {
                com.syrefen.chats.ui.chats.ChatTitleCollector chatTitleCollector = new com.syrefen.chats.ui.chats.ChatTitleCollector(downstream, (com.syrefen.chats.ui.chats.ChatsModel) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(chatTitleCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 25: {
                // A null w passes any of these casts, since casting null always succeeds, so null
                // reaches the wrapper's constructor unchanged.
                com.syrefen.country.ui.CountryFilterFlow countryFilterFlow = new com.syrefen.country.ui.CountryFilterFlow(downstream, (String) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(countryFilterFlow, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 26: {
                com.syrefen.feeds.ui.feed.FeedCollector feedCollector = new com.syrefen.feeds.ui.feed.FeedCollector(downstream, (com.syrefen.feeds.ui.feed.FeedModel) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(feedCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 27: {
                com.syrefen.feeds.ui.themes.ThemeListMapper themeListMapper = new com.syrefen.feeds.ui.themes.ThemeListMapper(downstream, (com.syrefen.feeds.ui.themes.ThemeResources) this.w);
                Object result = ((kotlinx.coroutines.flow.Flow) this.v).collect(themeListMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 28: {
                com.syrefen.maps.data.room.OutdoorPinMapper outdoorPinMapper = new com.syrefen.maps.data.room.OutdoorPinMapper(downstream, (Long) this.w);
                // Mode 28 reads from a CalendarSessionsFlow, the same class g_2 exposes as g, and
                // passes w as a boxed Long.
                Object result = ((com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow) this.v).collect(outdoorPinMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            // Reached for any value outside 0 to 28, negatives included; v must then be a
            // coil.compose r_2 and w a MapViewModel, otherwise the casts throw.
            default: {
                com.syrefen.maps.vk.MapPinCollector mapPinCollector = new com.syrefen.maps.vk.MapPinCollector(downstream, (com.syrefen.maps.vk.MapViewModel) this.w);
                Object result = ((coil.compose.r_2) this.v).collect(mapPinCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
        }
    }
}

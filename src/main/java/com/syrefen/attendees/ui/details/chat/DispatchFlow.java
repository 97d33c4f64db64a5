/*
 * Wraps one upstream flow and, on each collection, puts a single collector chosen by an integer
 * kind between that flow and the downstream collector. The kind is fixed at construction. collect
 * switches on it, builds a fresh wrapper around the caller's collector, and hands that wrapper to
 * the upstream flow, so values travel from upstream through the wrapper to downstream. Nothing is
 * shared between collections except the two final fields, so the same instance can be collected
 * again. ChatBadgeTab uses kind 0.
 */
package com.syrefen.attendees.ui.details.chat;

import core.Unit;

import com.syrefen.auth.selectmethod.social.RegistrationTypesCollector;
import com.syrefen.catalogs.catalog.AttendeeNameOrderCollector;
import com.syrefen.chats.service.ChatServiceCollector;
import com.syrefen.domain.AuthorMessageView;
import com.syrefen.events.AttachmentNone;
import com.syrefen.events.MessageExtra;
import com.syrefen.feeds.HasFeedEventsCollector;
import com.syrefen.feeds.ui.common.CommonFeedMapper;
import com.syrefen.feeds.ui.feed.MeetingsModel;
import com.syrefen.feeds.ui.posts.EventSettingsValueCollector;
import com.syrefen.feeds.ui.posts.PostsMapper;
import com.syrefen.maps.ui.AttendeesInteractor;
import com.syrefen.meetings.ui.locations.list.EmptyStringCollector;
import com.syrefen.qr.profile.ProfileQrSettingsMapper;
import com.syrefen.streams.ui.streams.BrandingMapper;
import com.syrefen.ui.schedule.tags.button.ChatMessagesUploader;
import com.syrefen.zoom.ZoomMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A single Flow type covers 24 wrapper choices: 23 numbered cases plus the default. Which one
 * applies depends only on kind.
 */
public final class DispatchFlow implements Flow {
    /**
     * Selects the wrapper. Values 0 through 22 map to the explicit cases, and any other value,
     * including negatives, takes the ZoomMapper branch.
     */
    public final int kind;
    /**
     * Flow whose items are fed through the chosen wrapper. It is collected once per call to
     * collect and never at construction.
     */
    public final kotlinx.coroutines.flow.Flow upstream;

    /**
     * Only stores the arguments. No collection starts here, and neither value is checked.
     */
    public DispatchFlow(kotlinx.coroutines.flow.Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    /**
     * Suspending collect written in plain Java form. The Continuation goes straight to the
     * upstream collect, and the return value tells the caller whether to suspend.
     */
    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Every branch has the same shape and differs only in the wrapper class. Each collection
        // gets its own wrapper instance built around the caller's collector.
        switch (this.kind) {
            case 0: {
                ChatBadgeCollector chatBadgeCollector = new ChatBadgeCollector(flowCollector);
                Object collect = this.upstream.collect(chatBadgeCollector, continuation);
                // If upstream collection suspended, the COROUTINE_SUSPENDED marker must be
                // returned unchanged so the coroutine resumes later through the continuation. Any
                // other result means collection finished, and it is reported as Unit.INSTANCE,
                // dropping whatever upstream returned. Example: kind 0 from ChatBadgeTab reaches
                // here with a ChatBadgeCollector wrapping the tab's collector.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            // Kinds 1 through 22 repeat this pattern. Renumbering a case changes which wrapper
            // every existing caller using that number receives, so the numbers must stay stable.
            case 1: {
                RegistrationTypesCollector registrationTypesCollector = new RegistrationTypesCollector(flowCollector);
                Object collect = this.upstream.collect(registrationTypesCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 2: {
                AttendeeNameOrderCollector attendeeNameOrderCollector = new AttendeeNameOrderCollector(flowCollector);
                Object collect = this.upstream.collect(attendeeNameOrderCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 3: {
                ChatServiceCollector chatServiceCollector = new ChatServiceCollector(flowCollector);
                Object collect = this.upstream.collect(chatServiceCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 4: {
                com.syrefen.chats.ui.ChatsUiCollector chatsUiCollector = new com.syrefen.chats.ui.ChatsUiCollector(flowCollector);
                Object collect = this.upstream.collect(chatsUiCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 5: {
                AuthorMessageView authorMessageView = new AuthorMessageView(flowCollector);
                Object collect = this.upstream.collect(authorMessageView, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 6: {
                AttachmentNone attachmentNone = new AttachmentNone(flowCollector);
                Object collect = this.upstream.collect(attachmentNone, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 7: {
                MessageExtra messageExtra = new MessageExtra(flowCollector);
                Object collect = this.upstream.collect(messageExtra, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 8: {
                HasFeedEventsCollector hasFeedEventsCollector = new HasFeedEventsCollector(flowCollector);
                Object collect = this.upstream.collect(hasFeedEventsCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 9: {
                com.syrefen.feeds.ui.common.CommonFeedCollector commonFeedCollector = new com.syrefen.feeds.ui.common.CommonFeedCollector(flowCollector);
                Object collect = this.upstream.collect(commonFeedCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 10: {
                CommonFeedMapper commonFeedMapper = new CommonFeedMapper(flowCollector);
                Object collect = this.upstream.collect(commonFeedMapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 11: {
                MeetingsModel meetingsModel = new MeetingsModel(flowCollector);
                Object collect = this.upstream.collect(meetingsModel, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 12: {
                EventSettingsValueCollector eventSettingsValueCollector = new EventSettingsValueCollector(flowCollector);
                Object collect = this.upstream.collect(eventSettingsValueCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 13: {
                com.syrefen.feeds.ui.posts.PostsCollector postsCollector = new com.syrefen.feeds.ui.posts.PostsCollector(flowCollector);
                Object collect = this.upstream.collect(postsCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 14: {
                PostsMapper postsMapper = new PostsMapper(flowCollector);
                Object collect = this.upstream.collect(postsMapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 15: {
                AttendeesInteractor attendeesInteractor = new AttendeesInteractor(flowCollector);
                Object collect = this.upstream.collect(attendeesInteractor, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 16: {
                // AttendeeItem (kind 16) and, below, BookingItem (kind 18) are used here as
                // collector wrappers, so their constructors must accept a FlowCollector.
                com.syrefen.meetings.domain.AttendeeItem attendeeItem = new com.syrefen.meetings.domain.AttendeeItem(flowCollector);
                Object collect = this.upstream.collect(attendeeItem, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 17: {
                EmptyStringCollector emptyStringCollector = new EmptyStringCollector(flowCollector);
                Object collect = this.upstream.collect(emptyStringCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 18: {
                com.syrefen.polls.service.BookingItem bookingItem = new com.syrefen.polls.service.BookingItem(flowCollector);
                Object collect = this.upstream.collect(bookingItem, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 19: {
                ProfileQrSettingsMapper profileQrSettingsMapper = new ProfileQrSettingsMapper(flowCollector);
                Object collect = this.upstream.collect(profileQrSettingsMapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 20: {
                BrandingMapper brandingMapper = new BrandingMapper(flowCollector);
                Object collect = this.upstream.collect(brandingMapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 21: {
                ChatMessagesUploader chatMessagesUploader = new ChatMessagesUploader(flowCollector);
                Object collect = this.upstream.collect(chatMessagesUploader, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 22: {
                com.syrefen.zoom.ZoomCollector zoomCollector = new com.syrefen.zoom.ZoomCollector(flowCollector);
                Object collect = this.upstream.collect(zoomCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            // Fallback for every kind outside 0 to 22, for example 23 or -1. An out-of-range kind
            // therefore does not throw; it gets the ZoomMapper wrapper.
            default: {
                ZoomMapper zoomMapper = new ZoomMapper(flowCollector);
                Object collect = this.upstream.collect(zoomMapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
        }
    }
}

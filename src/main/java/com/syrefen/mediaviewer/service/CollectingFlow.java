/*
 * Adapts an upstream Flow by wrapping each downstream collector in a case-specific collector. An
 * integer kind, fixed at construction, picks the wrapper, and a per-case argument is handed to it.
 * collect casts upstream and arg to the types the chosen case expects, builds the wrapper around
 * the downstream collector, and collects upstream through it under the same continuation. A
 * CollectingFlow can itself be the upstream of another, so wrappers can be stacked. A kind paired
 * with the wrong upstream or arg type fails with ClassCastException only when collect runs, never
 * at construction.
 */
package com.syrefen.mediaviewer.service;

import android.content.Context;

import com.syrefen.FeaturePreview;
import com.syrefen.api.mobile.entities.Stream;
import com.syrefen.meetings.ui.date.DateRangeCollector;
import com.syrefen.meetings.ui.date.MeetingDateSelectionModel;
import com.syrefen.multievent.ui.list.EventItemsCollector;
import com.syrefen.ui.schedule.regular.sessions.RegularSessions;
import com.syrefen.ui.session.questions.QuestionsCollector;
import com.syrefen.ui.session.questions.SessionQuestionsCollector;
import com.syrefen.ui.session.questions.SessionQuestionsPresenter;
import com.syrefen.ui.session.questions.TooltipDisabledMapper;
import com.syrefen.ui.session.questions.TooltipFlagsMapper;
import com.mercdev.syrefen.ui.MainActivity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.H_2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.s_2;

import media.MediaItem;

public final class CollectingFlow implements Flow {
    /**
     * Chooses the collect branch. Each value from 0 to 28 picks one wrapper, and every other
     * value, negatives included, falls to the default branch.
     */
    public final int kind;
    /**
     * Cast inside collect to the concrete flow type the chosen kind expects. For kinds 13, 16 and
     * 17 it must itself be a CollectingFlow.
     */
    public final Flow upstream;
    /**
     * Per-kind argument, passed as the second constructor argument of the wrapping collector. Its
     * runtime type must match the type that branch casts to.
     */
    public final Object arg;

    public CollectingFlow(Flow upstream, Object arg, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.arg = arg;
    }

    // Collects the upstream flow through the collector selected by kind.
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // The continuation received here goes straight to the upstream collect, so any suspension
        // of the upstream is this call's suspension.
        switch (this.kind) {
            case 0: {
                // Kind 0 wraps with MediaItemCollector and a MediaItem. Collecting a
                // MutableStateFlow never completes normally, so its result is dropped and
                // COROUTINE_SUSPENDED is returned.
                MediaItemCollector mediaItemCollector = new MediaItemCollector(collector, (MediaItem) this.arg);
                ((MutableStateFlow) (Flow) this.upstream).collect(mediaItemCollector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1: {
                // Kind 1 pairs DateSelectionCollector with a MeetingDateSelectionModel over an s_2
                // upstream.
                com.syrefen.meetings.ui.date.DateSelectionCollector dateSelectionCollector =
                        new com.syrefen.meetings.ui.date.DateSelectionCollector(collector, (MeetingDateSelectionModel) this.arg);
                Object result = ((s_2) this.upstream).collect(dateSelectionCollector, continuation);
                // Most branches map the result this way. If the upstream collect finished,
                // returning anything other than COROUTINE_SUSPENDED, the branch reports Oc.s_2.a.
                // COROUTINE_SUSPENDED itself is passed back unchanged, so the caller waits for the
                // continuation to resume.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 2: {
                // Kind 2 uses SelectedDatesCollector with a List argument. Like kind 0, it
                // collects a state flow whose collection returns no value, so the branch always
                // ends suspended.
                com.syrefen.meetings.ui.date.SelectedDatesCollector selectedDatesCollector =
                        new com.syrefen.meetings.ui.date.SelectedDatesCollector(collector, (List) this.arg);
                ((MutableStateFlow) (Flow) this.upstream).collect(selectedDatesCollector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 3: {
                // Kinds 3 and 4 both collect a CalendarFlow. Kind 3 wraps it in DateRangeCollector
                // with the date selection model.
                DateRangeCollector dateRangeCollector = new DateRangeCollector(collector, (MeetingDateSelectionModel) this.arg);
                Object result = ((com.syrefen.ui.schedule.endless.sessions.calendar.CalendarFlow) this.upstream)
                        .collect(dateRangeCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 4: {
                // Kind 4 keeps the CalendarFlow upstream but hands its wrapper an IntervalsState
                // instead.
                com.syrefen.meetings.ui.intervals.SelectedDayCollector selectedDayCollector =
                        new com.syrefen.meetings.ui.intervals.SelectedDayCollector(collector,
                                (com.syrefen.meetings.ui.intervals.IntervalsState) this.arg);
                Object result = ((com.syrefen.ui.schedule.endless.sessions.calendar.CalendarFlow) this.upstream)
                        .collect(selectedDayCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 5: {
                // Kind 5 calls collect on upstream without a cast, so any Flow works; only the
                // MeetingsModel argument is cast.
                com.syrefen.meetings.ui.list.MeetingsTitleMapper meetingsTitleMapper =
                        new com.syrefen.meetings.ui.list.MeetingsTitleMapper(collector,
                                (com.syrefen.meetings.ui.list.MeetingsModel) this.arg);
                Object result = this.upstream.collect(meetingsTitleMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 6: {
                // Kind 6 differs from kind 5 only in using MeetingsTitleMapper2 around the same
                // MeetingsModel argument.
                com.syrefen.meetings.ui.list.MeetingsTitleMapper2 meetingsTitleMapper =
                        new com.syrefen.meetings.ui.list.MeetingsTitleMapper2(collector,
                                (com.syrefen.meetings.ui.list.MeetingsModel) this.arg);
                Object result = ((kotlinx.coroutines.flow.Flow) this.upstream).collect(meetingsTitleMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 7: {
                // Kind 7 needs an AttendeeDetailsFlow upstream and a HintState argument for
                // RichTextLayoutCollector.
                com.syrefen.multievent.ui.hint.RichTextLayoutCollector richTextLayoutCollector =
                        new com.syrefen.multievent.ui.hint.RichTextLayoutCollector(collector,
                                (com.syrefen.multievent.ui.hint.HintState) this.arg);
                Object result = ((com.syrefen.attendees.ui.details.AttendeeDetailsFlow) this.upstream)
                        .collect(richTextLayoutCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 8: {
                // Kind 8 gives an Android Context to EventItemsCollector; the upstream may be any
                // Flow.
                EventItemsCollector eventItemsCollector = new EventItemsCollector(collector, (Context) this.arg);
                Object result = ((Flow) this.upstream).collect(eventItemsCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 9: {
                // Kind 9 requires an H_2 upstream and an AzureSubscriptionHandler argument.
                com.syrefen.notifications.azure.SubscriptionCollector subscriptionCollector =
                        new com.syrefen.notifications.azure.SubscriptionCollector(collector,
                                (com.syrefen.notifications.azure.AzureSubscriptionHandler) this.arg);
                Object result = ((H_2) this.upstream).collect(subscriptionCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 10: {
                // Kind 10 collects an uncast upstream through OpenGraphCollector. Its argument
                // must be an e_2 from the preferences datastore package.
                com.syrefen.opengraph.OpenGraphCollector openGraphCollector =
                        new com.syrefen.opengraph.OpenGraphCollector(collector,
                                (androidx.datastore.preferences.core.e_2) this.arg);
                Object result = this.upstream.collect(openGraphCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 11: {
                // Kind 11 wraps any Flow with PagerTabCollector and a PagerTabList argument.
                com.syrefen.pager.PagerTabCollector pagerTabCollector =
                        new com.syrefen.pager.PagerTabCollector(collector, (com.syrefen.pager.PagerTabList) this.arg);
                Object result = ((kotlinx.coroutines.flow.Flow) this.upstream).collect(pagerTabCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 12: {
                // Kind 12, like kinds 0, 2 and 25, collects a MutableStateFlow and always reports
                // COROUTINE_SUSPENDED, because that collection has no normal completion.
                com.syrefen.polls.ui.polls.PollsTabCollector pollsTabCollector =
                        new com.syrefen.polls.ui.polls.PollsTabCollector(collector,
                                (com.syrefen.polls.ui.polls.PollsModel) this.arg);
                ((MutableStateFlow) (Flow) this.upstream).collect(pollsTabCollector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 13: {
                // Kind 13 stacks on another CollectingFlow: the upstream's own kind decides which
                // wrapper sits beneath PollsLifecycleCollector.
                com.syrefen.polls.ui.polls.PollsLifecycleCollector pollsLifecycleCollector =
                        new com.syrefen.polls.ui.polls.PollsLifecycleCollector(collector,
                                (com.syrefen.polls.ui.polls.PollsModel) this.arg);
                Object result = ((CollectingFlow) this.upstream).collect(pollsLifecycleCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 14: {
                // Kind 14 needs a p_2 upstream and a FeaturePreview argument for
                // PreviewStateMapper.
                com.syrefen.profile.ui.features.PreviewStateMapper previewStateMapper =
                        new com.syrefen.profile.ui.features.PreviewStateMapper(collector, (FeaturePreview) this.arg);
                Object result = ((kotlinx.coroutines.flow.p_2) this.upstream).collect(previewStateMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 15: {
                // Kinds 15 and 16 share a QuestModel argument. Kind 15 collects any Flow through
                // QuestFilterCollector.
                com.syrefen.quests.quest.QuestFilterCollector questFilterCollector =
                        new com.syrefen.quests.quest.QuestFilterCollector(collector,
                                (com.syrefen.quests.quest.QuestModel) this.arg);
                Object result = ((Flow) this.upstream).collect(questFilterCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 16: {
                // Kind 16 instead expects another CollectingFlow upstream, so QuestMapCollector
                // sees values that have already passed through that flow's own wrapper.
                com.syrefen.quests.quest.QuestMapCollector questMapCollector =
                        new com.syrefen.quests.quest.QuestMapCollector(collector,
                                (com.syrefen.quests.quest.QuestModel) this.arg);
                Object result = ((CollectingFlow) this.upstream).collect(questMapCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 17: {
                // Kinds 17 and 18 both take a Stream argument. Kind 17 stacks MediaStateMapper on
                // a CollectingFlow upstream.
                com.syrefen.streams.ui.streams.MediaStateMapper mediaStateMapper =
                        new com.syrefen.streams.ui.streams.MediaStateMapper(collector, (Stream) this.arg);
                Object result = ((CollectingFlow) this.upstream).collect(mediaStateMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 18: {
                // Kind 18 takes the same Stream argument but collects an uncast upstream, so
                // unlike kind 17 its upstream need not be a CollectingFlow.
                com.syrefen.streams.ui.streams.ZoomStateMapper zoomStateMapper =
                        new com.syrefen.streams.ui.streams.ZoomStateMapper(collector, (Stream) this.arg);
                Object result = this.upstream.collect(zoomStateMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 19: {
                // Kind 19 wraps any upstream with TimeCollector and a TimeState argument.
                com.syrefen.time.TimeCollector timeCollector =
                        new com.syrefen.time.TimeCollector(collector, (com.syrefen.time.TimeState) this.arg);
                Object result = this.upstream.collect(timeCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 20: {
                // Kind 20 requires an H_2 upstream, as kinds 9 and 23 do, with RegularSessions as
                // the argument.
                com.syrefen.ui.schedule.regular.sessions.RegularSessionsCollector regularSessionsCollector =
                        new com.syrefen.ui.schedule.regular.sessions.RegularSessionsCollector(collector, (RegularSessions) this.arg);
                Object result = ((H_2) this.upstream).collect(regularSessionsCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 21: {
                // Kind 21 wraps with TagLabelCollector and a TagButtonModel argument.
                com.syrefen.ui.schedule.tags.button.TagLabelCollector tagLabelCollector =
                        new com.syrefen.ui.schedule.tags.button.TagLabelCollector(collector,
                                (com.syrefen.ui.schedule.tags.button.TagButtonModel) this.arg);
                Object result = ((kotlinx.coroutines.flow.Flow) this.upstream).collect(tagLabelCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 22: {
                // Kind 22 collects an uncast upstream through SessionTabsCollector with a
                // SessionTabsModel.
                com.syrefen.ui.session.SessionTabsCollector sessionTabsCollector =
                        new com.syrefen.ui.session.SessionTabsCollector(collector,
                                (com.syrefen.ui.session.SessionTabsModel) this.arg);
                Object result = this.upstream.collect(sessionTabsCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 23: {
                // Kind 23 collects an H_2 upstream with a SessionInfoModel argument.
                com.syrefen.ui.session.info.SessionInfoDataCollector sessionInfoDataCollector =
                        new com.syrefen.ui.session.info.SessionInfoDataCollector(collector,
                                (com.syrefen.ui.session.info.SessionInfoModel) this.arg);
                Object result = ((H_2) this.upstream).collect(sessionInfoDataCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 24: {
                // Kind 24 maps values through TabTitleMapper using a SessionPollsModel.
                com.syrefen.ui.session.polls.TabTitleMapper tabTitleMapper =
                        new com.syrefen.ui.session.polls.TabTitleMapper(collector,
                                (com.syrefen.ui.session.polls.SessionPollsModel) this.arg);
                Object result = ((kotlinx.coroutines.flow.Flow) this.upstream).collect(tabTitleMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 25: {
                // Kinds 25 to 27 all take a SessionQuestionsPresenter argument. Kind 25 collects a
                // MutableStateFlow, so, like kind 0, it returns COROUTINE_SUSPENDED without
                // reading a result.
                SessionQuestionsCollector sessionQuestionsCollector =
                        new SessionQuestionsCollector(collector, (SessionQuestionsPresenter) this.arg);
                ((MutableStateFlow) (Flow) this.upstream).collect(sessionQuestionsCollector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 26: {
                // Kind 26 applies TooltipFlagsMapper to any Flow and maps the result as the other
                // finite branches do.
                TooltipFlagsMapper tooltipFlagsMapper = new TooltipFlagsMapper(collector, (SessionQuestionsPresenter) this.arg);
                Object result = ((kotlinx.coroutines.flow.Flow) this.upstream).collect(tooltipFlagsMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 27: {
                // Kind 27 has the same shape as kind 26 but uses TooltipDisabledMapper.
                TooltipDisabledMapper tooltipDisabledMapper = new TooltipDisabledMapper(collector, (SessionQuestionsPresenter) this.arg);
                Object result = ((kotlinx.coroutines.flow.Flow) this.upstream).collect(tooltipDisabledMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            case 28: {
                // Kind 28 is the last numbered kind; QuestionsCollector receives a
                // QuestionsTabModel.
                QuestionsCollector questionsCollector = new QuestionsCollector(collector,
                        (com.syrefen.ui.session.questions.QuestionsTabModel) this.arg);
                Object result = ((kotlinx.coroutines.flow.Flow) this.upstream).collect(questionsCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
            default: {
                // Every kind outside 0 to 28 lands here, for example 29 or -1, and needs a
                // MainActivity argument. An unexpected kind with any other argument type therefore
                // throws ClassCastException.
                com.mercdev.syrefen.ui.MainActivityCollector mainActivityCollector =
                        new com.mercdev.syrefen.ui.MainActivityCollector(collector, (MainActivity) this.arg);
                Object result = ((Flow) this.upstream).collect(mainActivityCollector, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Oc.s_2.a : result;
            }
        }
    }

}

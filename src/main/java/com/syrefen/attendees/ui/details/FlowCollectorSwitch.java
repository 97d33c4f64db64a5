/*
 * A Flow that routes every value of one upstream flow through a wrapper collector chosen by
 * caseIndex, which then hands results on to the downstream collector. Each collect call builds a
 * new wrapper around the given collector and collects upstream into it, so no wrapper instance is
 * shared between collections. The cases differ only in the wrapper type, and each follows the same
 * steps: wrap, collect, then return either the suspension marker or UnitValue.INSTANCE. The
 * wrappers come from many feature packages, such as chats, maps, profile and schedule.
 */
package com.syrefen.attendees.ui.details;

import com.syrefen.chats.service.ChatServiceFlowCollector;
import com.syrefen.profile.data.ProfileGroupsCollector;

import common.UnitValue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectorSwitch implements Flow {
    /**
     * Fixed at construction and never checked. Values 0 to 28 pick a named wrapper, and any other
     * int, negative or above 28, runs the default SettingsFlowMapper.
     */
    public final int caseIndex;

    /**
     * The only source. It is collected again on every collect call and nothing is cached, so each
     * downstream collection starts its own upstream collection.
     */
    public final Flow upstream;

    /**
     * The flow comes first and the index second. For example, new FlowCollectorSwitch(source, 19)
     * routes values through LinkPresenceCollector.
     */
    public FlowCollectorSwitch(Flow flow, int caseIndex) {
        this.caseIndex = caseIndex;
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.caseIndex) {
            case 0:
                // Downstream only sees what this wrapper passes on. The wrapper, not this class,
                // decides how each upstream value is changed or filtered.
                com.syrefen.attendees.ui.details.FavoriteStateMapper wrapper = new com.syrefen.attendees.ui.details.FavoriteStateMapper(flowCollector);
                // Runs in the caller's coroutine with the same continuation. Nothing here catches,
                // so an exception from upstream or from the wrapper leaves collect unchanged.
                Object collect = this.upstream.collect(wrapper, continuation);
                // The marker must be passed back as is so the coroutine machinery resumes this
                // frame. Any other result is replaced by UnitValue.INSTANCE, because collect
                // reports only completion.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : UnitValue.INSTANCE;
            case 1:
                com.syrefen.attendees.ui.details.common.AttendeeGroupsCollector wrapper_2 = new com.syrefen.attendees.ui.details.common.AttendeeGroupsCollector(flowCollector);
                Object collect_2 = this.upstream.collect(wrapper_2, continuation);
                return collect_2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_2 : UnitValue.INSTANCE;
            case 2:
                // Cases 2 to 6 use collectors from the chats packages, and the collect and return
                // steps match case 0 exactly.
                ChatServiceFlowCollector wrapper_3 = new ChatServiceFlowCollector(flowCollector);
                Object collect_3 = this.upstream.collect(wrapper_3, continuation);
                return collect_3 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_3 : UnitValue.INSTANCE;
            case 3:
                com.syrefen.chats.ui.chat.group.GroupChatCollector wrapper_4 = new com.syrefen.chats.ui.chat.group.GroupChatCollector(flowCollector);
                Object collect_4 = this.upstream.collect(wrapper_4, continuation);
                return collect_4 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_4 : UnitValue.INSTANCE;
            case 4:
                com.syrefen.chats.ui.chat.group.GroupChatStateCollector wrapper_5 = new com.syrefen.chats.ui.chat.group.GroupChatStateCollector(flowCollector);

                Object collect_5 = this.upstream.collect(wrapper_5, continuation);
                return collect_5 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_5 : UnitValue.INSTANCE;
            case 5:
                com.syrefen.chats.ui.chat.group.GroupChatEventCollector wrapper_6 = new com.syrefen.chats.ui.chat.group.GroupChatEventCollector(flowCollector);

                Object collect_6 = this.upstream.collect(wrapper_6, continuation);
                return collect_6 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_6 : UnitValue.INSTANCE;
            case 6:
                com.syrefen.chats.ui.chats.InvitationsByIdMapper wrapper_7 = new com.syrefen.chats.ui.chats.InvitationsByIdMapper(flowCollector);

                Object collect_7 = this.upstream.collect(wrapper_7, continuation);
                return collect_7 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_7 : UnitValue.INSTANCE;
            case 7:
                com.syrefen.domain.ProfileGroupsMapper wrapper_8 = new com.syrefen.domain.ProfileGroupsMapper(flowCollector);

                Object collect_8 = this.upstream.collect(wrapper_8, continuation);
                return collect_8 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_8 : UnitValue.INSTANCE;
            // Cases 8 to 14 use collectors from the maps packages. Only the wrapper type tells
            // them apart.
            case 8:
                com.syrefen.maps.data.room.MapsByIdMapper wrapper_9 = new com.syrefen.maps.data.room.MapsByIdMapper(flowCollector);

                Object collect_9 = this.upstream.collect(wrapper_9, continuation);
                return collect_9 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_9 : UnitValue.INSTANCE;
            case 9:
                com.syrefen.maps.google.indoor.NonEmptyListCollector wrapper_10 = new com.syrefen.maps.google.indoor.NonEmptyListCollector(flowCollector);

                Object collect_10 = this.upstream.collect(wrapper_10, continuation);
                return collect_10 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_10 : UnitValue.INSTANCE;
            case 10:
                com.syrefen.maps.google.indoor.MapReadyCollector wrapper_11 = new com.syrefen.maps.google.indoor.MapReadyCollector(flowCollector);

                Object collect_11 = this.upstream.collect(wrapper_11, continuation);
                return collect_11 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_11 : UnitValue.INSTANCE;
            case 11:
                com.syrefen.maps.google.indoor.RetryMapCollector wrapper_12 = new com.syrefen.maps.google.indoor.RetryMapCollector(flowCollector);

                Object collect_12 = this.upstream.collect(wrapper_12, continuation);
                return collect_12 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_12 : UnitValue.INSTANCE;
            case 12:
                com.syrefen.maps.google.location.LocationFlowCollector wrapper_13 = new com.syrefen.maps.google.location.LocationFlowCollector(flowCollector);

                Object collect_13 = this.upstream.collect(wrapper_13, continuation);
                return collect_13 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_13 : UnitValue.INSTANCE;
            case 13:
                com.syrefen.maps.google.outdoor.OutdoorMapCollector wrapper_14 = new com.syrefen.maps.google.outdoor.OutdoorMapCollector(flowCollector);

                Object collect_14 = this.upstream.collect(wrapper_14, continuation);
                return collect_14 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_14 : UnitValue.INSTANCE;
            case 14:
                com.syrefen.maps.google.outdoor.OutdoorMapStateCollector wrapper_15 = new com.syrefen.maps.google.outdoor.OutdoorMapStateCollector(flowCollector);

                Object collect_15 = this.upstream.collect(wrapper_15, continuation);
                return collect_15 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_15 : UnitValue.INSTANCE;
            case 15:
                com.syrefen.meetings.service.NotConfiguredCollector wrapper_16 = new com.syrefen.meetings.service.NotConfiguredCollector(flowCollector);

                Object collect_16 = this.upstream.collect(wrapper_16, continuation);
                return collect_16 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_16 : UnitValue.INSTANCE;
            case 16:
                com.syrefen.meetings.ui.date.MeetingAttendeeAvatarMapper wrapper_17 = new com.syrefen.meetings.ui.date.MeetingAttendeeAvatarMapper(flowCollector);

                Object collect_17 = this.upstream.collect(wrapper_17, continuation);
                return collect_17 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_17 : UnitValue.INSTANCE;
            case 17:
                // The local names stop matching the case numbers here. Up to case 16 the wrapper
                // suffix is one above the case number, so case 16 holds wrapper_17, but this case
                // uses wrapper_menu instead.
                com.syrefen.menu.MenuFlowCollector wrapper_menu = new com.syrefen.menu.MenuFlowCollector(flowCollector);

                Object collect_menu = this.upstream.collect(wrapper_menu, continuation);
                return collect_menu == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_menu : UnitValue.INSTANCE;
            case 18:
                // Case 18 happens to use wrapper_18, but from case 20 on the suffix is one below
                // the case number, so case 20 holds wrapper_19 and case 28 holds wrapper_27. Find
                // a case by its label, not by its local name.
                com.syrefen.multievent.ui.hint.TitleMappingCollector wrapper_18 = new com.syrefen.multievent.ui.hint.TitleMappingCollector(flowCollector);

                Object collect_18 = this.upstream.collect(wrapper_18, continuation);
                return collect_18 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_18 : UnitValue.INSTANCE;
            case 19:
                // The only case whose local names are descriptive instead of numbered.
                com.syrefen.multievent.ui.list.LinkPresenceCollector linkPresenceCollector = new com.syrefen.multievent.ui.list.LinkPresenceCollector(flowCollector);

                Object collect_links = this.upstream.collect(linkPresenceCollector, continuation);
                return collect_links == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_links : UnitValue.INSTANCE;
            case 20:
                com.syrefen.notifications.azure.LanguageTagMapper wrapper_19 = new com.syrefen.notifications.azure.LanguageTagMapper(flowCollector);

                Object collect_19 = this.upstream.collect(wrapper_19, continuation);
                return collect_19 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_19 : UnitValue.INSTANCE;
            case 21:
                ProfileGroupsCollector wrapper_20 = new ProfileGroupsCollector(flowCollector);

                Object collect_20 = this.upstream.collect(wrapper_20, continuation);
                return collect_20 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_20 : UnitValue.INSTANCE;
            case 22:
                com.syrefen.profile.ui.card.LoginStateMapper wrapper_21 = new com.syrefen.profile.ui.card.LoginStateMapper(flowCollector);

                Object collect_21 = this.upstream.collect(wrapper_21, continuation);
                return collect_21 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_21 : UnitValue.INSTANCE;
            case 23:
                com.syrefen.profile.ui.card.QrBitmapMapper wrapper_22 = new com.syrefen.profile.ui.card.QrBitmapMapper(flowCollector);

                Object collect_22 = this.upstream.collect(wrapper_22, continuation);
                return collect_22 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_22 : UnitValue.INSTANCE;
            case 24:
                com.syrefen.profile.ui.info.ProfileInfoCollector wrapper_23 = new com.syrefen.profile.ui.info.ProfileInfoCollector(flowCollector);

                Object collect_23 = this.upstream.collect(wrapper_23, continuation);
                return collect_23 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_23 : UnitValue.INSTANCE;
            case 25:
                // Cases 25 and 26 pick different filter types from the same package. The index
                // alone decides which one runs, whatever type upstream emits.
                com.syrefen.profile.ui.info.NonEmptyStringFilter wrapper_24 = new com.syrefen.profile.ui.info.NonEmptyStringFilter(flowCollector);

                Object collect_24 = this.upstream.collect(wrapper_24, continuation);
                return collect_24 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_24 : UnitValue.INSTANCE;
            case 26:
                com.syrefen.profile.ui.info.NonEmptyCharSequenceFilter wrapper_25 = new com.syrefen.profile.ui.info.NonEmptyCharSequenceFilter(flowCollector);

                Object collect_25 = this.upstream.collect(wrapper_25, continuation);
                return collect_25 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_25 : UnitValue.INSTANCE;
            case 27:
                com.syrefen.toolbar.ToolbarFlowCollector wrapper_26 = new com.syrefen.toolbar.ToolbarFlowCollector(flowCollector);

                Object collect_26 = this.upstream.collect(wrapper_26, continuation);
                return collect_26 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_26 : UnitValue.INSTANCE;
            case 28:
                // This is the highest explicit index. A new case numbered 29 or above would take
                // over indexes that now fall through to the default wrapper.
                com.syrefen.ui.schedule.endless.EndlessSchedulePagerFilter wrapper_27 = new com.syrefen.ui.schedule.endless.EndlessSchedulePagerFilter(flowCollector);

                Object collect_27 = this.upstream.collect(wrapper_27, continuation);
                return collect_27 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_27 : UnitValue.INSTANCE;
            // Reached for 29 and above and for every negative index. For example, caseIndex -1 and
            // 30 both wrap with SettingsFlowMapper.
            default:
                com.syrefen.ui.schedule.endless.sessions.SettingsFlowMapper wrapper_28 = new com.syrefen.ui.schedule.endless.sessions.SettingsFlowMapper(flowCollector);

                Object collect_28 = this.upstream.collect(wrapper_28, continuation);
                return collect_28 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect_28 : UnitValue.INSTANCE;
        }
    }
}

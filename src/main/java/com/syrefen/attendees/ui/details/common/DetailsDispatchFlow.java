/*
 * Builds flow stages that either collect a stored source through a wrapper collector chosen by
 * kind, or, for unlisted kinds, emit the stored object itself as the only value. Unlike
 * DispatchFlow, the source is held as a plain Object and cast in each branch to the type that
 * branch expects. The kind and the source type must therefore be chosen together at construction.
 * Several branches cast the source to DetailsDispatchFlow, so stages nest and an inner instance's
 * output feeds an outer instance's wrapper. Suspension is passed back unchanged, and completion is
 * reported as Unit.INSTANCE.
 */
package com.syrefen.attendees.ui.details.common;

import core.Unit;

import com.syrefen.attendees.ui.details.AttendeeDetailsFlow;
import com.syrefen.attendees.ui.pager.AppendFilterCollector;
import com.syrefen.attendees.ui.pager.PagingFlowWrapper;
import com.syrefen.attendees.ui.pager.SeparatorPrefixFilter;
import com.syrefen.attendees.ui.pager.SeparatorSuffixFilter;
import com.syrefen.attendees.ui.pager.common.PagedItemsCollector;
import com.syrefen.attendees.ui.pager.common.PagedItemsMapper;
import com.syrefen.attendees.ui.search.RefreshErrorFilter;
import com.syrefen.attendees.ui.search.SearchResultsCollector;
import com.syrefen.attendees.ui.search.SearchResultsMapper;
import com.syrefen.auth.common.logininput.TextTrimmer;
import com.syrefen.auth.common.logininput.WhitespaceStripper;
import com.syrefen.auth.common.state.AuthStateFlow;
import com.syrefen.auth.welcome.OnboardingInfoMapper;
import com.syrefen.chats.ui.chat.group.GroupChatCollector;
import com.syrefen.chats.ui.chats.ChatItemsWrapper;
import com.syrefen.compose.IntToColorCollector;
import com.syrefen.domain.ProfileGroupsDefaultMapper;
import com.syrefen.feeds.UnreadCountCollector;
import com.syrefen.mediaviewer.service.CollectingFlow;
import com.syrefen.multievent.ui.hint.ItemMappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Nineteen wrapper kinds, 0 through 18, plus a single-value emission fallback, all selected by one
 * switch in collect.
 */
public final class DetailsDispatchFlow implements Flow {
    /**
     * Values 0 to 18 pick a wrapper and a source cast. Any other value makes collect emit source
     * directly without casting it.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the kind's branch. Examples: AttendeeDetailsFlow for
     * 0, 12, 13 and 16; PagingFlowWrapper for 1 and 6; AuthStateFlow for 14; CollectingFlow for
     * 18. A mismatch surfaces as ClassCastException only when collect runs, not at construction.
     */
    public final Object source;

    /**
     * Nothing is validated here. A wrong pairing of obj and kind fails later, inside collect.
     */
    public DetailsDispatchFlow(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    /**
     * Suspending collect in Java form. The continuation goes either to the source's collect or to
     * emit, and COROUTINE_SUSPENDED is relayed so the caller suspends.
     */
    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                GroupIdsCollector groupIdsCollector = new GroupIdsCollector(flowCollector);
                Object collect = ((AttendeeDetailsFlow) this.source).collect(groupIdsCollector, continuation);
                // Returning the marker as is keeps suspension intact. Otherwise upstream's result
                // is replaced by Unit.INSTANCE. Every branch below ends the same way.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 1: {
                AppendFilterCollector appendFilterCollector = new AppendFilterCollector(flowCollector);
                Object collect = ((PagingFlowWrapper) this.source).collect(appendFilterCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            // Kinds 2 to 5, 7 and 8 wrap another DetailsDispatchFlow, so stages chain. Example: a
            // kind 2 instance whose source is a kind 1 instance collects PagingFlowWrapper through
            // AppendFilterCollector, then SeparatorPrefixFilter, then the downstream collector.
            // The inner stage's own kind decides which wrapper runs first.
            case 2: {
                SeparatorPrefixFilter separatorPrefixFilter = new SeparatorPrefixFilter(flowCollector);
                Object collect = ((DetailsDispatchFlow) this.source).collect(separatorPrefixFilter, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 3: {
                SeparatorSuffixFilter separatorSuffixFilter = new SeparatorSuffixFilter(flowCollector);
                Object collect = ((DetailsDispatchFlow) this.source).collect(separatorSuffixFilter, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 4: {
                PagedItemsCollector pagedItemsCollector = new PagedItemsCollector(flowCollector);
                Object collect = ((DetailsDispatchFlow) this.source).collect(pagedItemsCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 5: {
                PagedItemsMapper pagedItemsMapper = new PagedItemsMapper(flowCollector);
                Object collect = ((DetailsDispatchFlow) this.source).collect(pagedItemsMapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 6: {
                RefreshErrorFilter refreshErrorFilter = new RefreshErrorFilter(flowCollector);
                Object collect = ((PagingFlowWrapper) this.source).collect(refreshErrorFilter, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 7: {
                SearchResultsCollector searchResultsCollector = new SearchResultsCollector(flowCollector);
                Object collect = ((DetailsDispatchFlow) this.source).collect(searchResultsCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 8: {
                SearchResultsMapper searchResultsMapper = new SearchResultsMapper(flowCollector);
                Object collect = ((DetailsDispatchFlow) this.source).collect(searchResultsMapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            // Kinds 9 to 11 require the source to be an androidx.paging.a0_2 instance. Each gets a
            // new wrapper around the caller's collector.
            case 9: {
                WhitespaceStripper whitespaceStripper = new WhitespaceStripper(flowCollector);
                Object collect = ((androidx.paging.a0_2) this.source).collect(whitespaceStripper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 10: {
                TextTrimmer textTrimmer = new TextTrimmer(flowCollector);
                Object collect = ((androidx.paging.a0_2) this.source).collect(textTrimmer, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 11: {
                OnboardingInfoMapper onboardingInfoMapper = new OnboardingInfoMapper(flowCollector);
                Object collect = ((androidx.paging.a0_2) this.source).collect(onboardingInfoMapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 12: {
                GroupChatCollector groupChatCollector = new GroupChatCollector(flowCollector);
                Object collect = ((AttendeeDetailsFlow) this.source).collect(groupChatCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 13: {
                com.syrefen.chats.ui.chat.group.GroupChatMapper groupChatMapper = new com.syrefen.chats.ui.chat.group.GroupChatMapper(flowCollector);
                Object collect = ((AttendeeDetailsFlow) this.source).collect(groupChatMapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 14: {
                ChatItemsWrapper chatItemsWrapper = new ChatItemsWrapper(flowCollector);
                Object collect = ((AuthStateFlow) this.source).collect(chatItemsWrapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            // Kind 15 nests a DispatchFlow from the chat package. That flow's own kind picks the
            // first wrapper, and IntToColorCollector receives whatever that wrapper passes on
            // before forwarding to the downstream collector.
            case 15: {
                IntToColorCollector intToColorCollector = new IntToColorCollector(flowCollector);
                Object collect = ((com.syrefen.attendees.ui.details.chat.DispatchFlow) this.source).collect(intToColorCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 16: {
                ProfileGroupsDefaultMapper profileGroupsDefaultMapper = new ProfileGroupsDefaultMapper(flowCollector);
                Object collect = ((AttendeeDetailsFlow) this.source).collect(profileGroupsDefaultMapper, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 17: {
                UnreadCountCollector unreadCountCollector = new UnreadCountCollector(flowCollector);
                // The source for kind 17 must be an app.cash.sqldelight.coroutines.c_2 instance,
                // or the cast throws.
                Object collect = ((app.cash.sqldelight.coroutines.c_2) this.source).collect(unreadCountCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 18: {
                ItemMappingCollector itemMappingCollector = new ItemMappingCollector(flowCollector);
                Object collect = ((CollectingFlow) this.source).collect(itemMappingCollector, continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            // Reached by any kind other than 0 to 18, for example 19 or -1. The source is neither
            // cast nor collected here, so it may be of any type.
            default: {
                // Emits the wrapped value as a single item
                Object emit = flowCollector.emit(this.source, continuation);
                // A suspended emit returns the marker to the caller. Otherwise the one emission is
                // done and collection ends with Unit.INSTANCE.
                return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
            }
        }
    }
}

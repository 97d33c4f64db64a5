/*
 * Supplies a pager tab whose value is a flow built from a profile observation. The profile flow
 * and a transform object holding this tab are handed to j.F, and the result is wrapped in
 * DispatchFlow with kind 0, so each value passes through a ChatBadgeCollector.
 */
package com.syrefen.attendees.ui.details.chat;

import com.syrefen.chats.data.ChatDataSource;
import com.syrefen.pager.PagerView;
import com.syrefen.profile.data.ProfileRepository;
import com.syrefen.profile.data.RoomProfilesRepository;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.j;

public final class ChatBadgeTab implements PagerView {
    public final long attendeeId;
    public final ChatDataSource chatRepository;
    public final long eventId;
    public final ProfileRepository profileRepository;

    public ChatBadgeTab(long eventId, long attendeeId, ChatDataSource chatDataSource, ProfileRepository profileRepository) {
        this.eventId = eventId;
        this.attendeeId = attendeeId;
        this.chatRepository = chatDataSource;
        this.profileRepository = profileRepository;
    }

    @Override // com.syrefen.pager.PagerView
    public final Flow value() {
        // The cast means the repository given to the constructor must be a RoomProfilesRepository
        // at runtime, or value() throws ClassCastException. Each call builds a new flow chain.
        return new DispatchFlow(j.F(((RoomProfilesRepository) this.profileRepository).observeProfileById(this.eventId), new AttendeeChatTab$Badge$value$$inlined$flatMapLatest$1(null, this)), 0);
    }
}

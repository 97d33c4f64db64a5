/*
 * Sends direct-chat messages and exposes the room id as a flow, resolving a profile repository, a
 * message store and the rooms service lazily from Koin. sendMessage finds the live session for
 * roomId and delegates to it, while getId derives the room from the event's profile. No service is
 * resolved until a call first needs it.
 */
package com.syrefen.chats.ui.chat.direct;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

import com.syrefen.chats.service.ChatAttachment;
import com.syrefen.chats.service.ChatRoomsService;
import com.syrefen.chats.service.ChatSession;
import com.syrefen.chats.service.ChatSessionManager;
import com.syrefen.chats.ui.chat.messages.RoomIdSource;
import com.syrefen.profile.data.ProfileRepository2;
import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Direct-chat data source for one event ({@code roomId}: the event whose chat holds the room) and one
 * user, the attendee the chat is with; services are pulled from Koin on first use.
 */
public final class DirectChatInteractor implements RoomIdSource, KoinComponent {
    public final long roomId;
    public final long userId;
    /**
     * The three service fields hold kotlin Lazy instances typed as Object, so each use casts back
     * to Lazy and calls getValue.
     */
    public final Object profilesRepository;
    public final Object messageDeletedReason;
    public final Object chatService;

    public DirectChatInteractor(long roomId, long userId) {
        this.roomId = roomId;
        this.userId = userId;
        // With SYNCHRONIZED, the first getValue resolves under a lock, so concurrent first uses
        // share one instance.
        LazyThreadSafetyMode m = LazyThreadSafetyMode.SYNCHRONIZED;
        this.profilesRepository = LazyKt.lazy(m, () -> DirectChatInteractorInjectProfileRepository2Kt.injectProfileRepository(this));
        this.messageDeletedReason = LazyKt.lazy(m, () -> DirectChatInteractorInjectChatMessagesStoreKt.injectChatMessagesStore(this));
        this.chatService = LazyKt.lazy(m, () -> DirectChatInteractorInjectChatRoomsServiceKt.injectChatRoomsService(this));
    }

    @Override
    public Object sendMessage(CharSequence text, String messageId, ChatAttachment attachment, Continuation continuation) {
        ChatRoomsService chatService = (ChatRoomsService) ((Lazy) this.chatService).getValue();
        long roomId = this.roomId;
        // Requires the rooms service to also implement ChatSessionManager, or this cast throws
        // ClassCastException. A null session means nothing is sent and the call returns Unit.
        ChatSession session = ((ChatSessionManager) chatService).findSession(roomId);
        Object result = Unit.INSTANCE;
        if (session != null) {
            Object sent = session.sendMessage(this.userId, text, messageId, attachment, continuation);
            // Passing the suspension marker up lets the caller's coroutine wait for the send; any
            // other result collapses to Unit.
            if (sent == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return sent;
            }
        }
        return result;
    }

    @Override
    public Flow getId() {
        ProfileRepository2 repository = (ProfileRepository2) ((Lazy) this.profilesRepository).getValue();
        long roomId = this.roomId;
        // The signed-in profile of the event, then the direct room it shares with the user.
        return kotlinx.coroutines.flow.j.y(kotlinx.coroutines.flow.j.p(kotlinx.coroutines.flow.j.F(repository.observeProfile(roomId),
                DirectChatInteractorFlatMapLatestKt.roomChanges(this))), kotlinx.coroutines.M_2.b);
    }

    @Override
    public Koin getKoin() {
        return C5.a();
    }
}

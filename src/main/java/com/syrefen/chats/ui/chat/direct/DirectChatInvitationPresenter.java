/*
 * Drives a direct-chat invitation view. bind attaches the view and collects the room's invitation
 * state into it on a private IO scope, while accept and decline launch work on the app-wide
 * background scope. unbind drops the view and cancels the latest collection, so bind and unbind
 * are meant to be paired. The rooms service is resolved lazily from Koin, and the navigator
 * callback passed to setNavigator is kept in a public field.
 */
package com.syrefen.chats.ui.chat.direct;

import android.content.Context;

import com.syrefen.AppUtilsKt;
import com.syrefen.app.BackgroundCoroutineContext;
import com.syrefen.chats.service.ChatRoomsService;
import com.syrefen.chats.ui.chat.messages.invitation.ChatInvitationView;
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow;
import com.google.android.gms.internal.mlkit_vision_barcode.C5;
import com.google.android.gms.internal.mlkit_vision_barcode.a8_2;

import invitation.ChatInvitationPresenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.coroutines.D_2;
import kotlinx.coroutines.M_2;
import kotlinx.coroutines.flow.s_2;

import ld.l_2;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class DirectChatInvitationPresenter implements ChatInvitationPresenter, KoinComponent {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final Context context;
    public final long roomId;
    public final long userId;
    public final Object chatService;
    public kotlin.jvm.functions.Function0 navigator;
    public ChatInvitationView invitationView;
    /**
     * Holds only the job from the most recent bind; unbind nulls it, so a second unbind does
     * nothing.
     */
    private kotlinx.coroutines.Job invitationJob;

    public DirectChatInvitationPresenter(Context context, long roomId, long userId) {
        this.context = context;
        this.roomId = roomId;
        this.userId = userId;
        LazyThreadSafetyMode m = LazyThreadSafetyMode.SYNCHRONIZED;
        this.chatService = LazyKt.lazy(m, () -> DirectChatInvitationPresenterInjectChatRoomsServiceKt.injectChatRoomsService(this));
        // The scope lives as long as the presenter, since unbind cancels only the job and never
        // the scope.
        this.scope = AppUtilsKt.createIoScope();
    }

    @Override
    public void unbind() {
        this.invitationView = null;
        if (this.invitationJob != null) {
            this.invitationJob.cancel((java.util.concurrent.CancellationException) null);
            this.invitationJob = null;
        }
    }

    @Override
    public Koin getKoin() {
        return C5.a();
    }

    @Override
    public void onAcceptClicked() {
        BackgroundCoroutineContext appScope = BackgroundCoroutineContext.instance;
        kotlinx.coroutines.CoroutineDispatcher dispatcher = M_2.a;
        // Launched on the app-wide BackgroundCoroutineContext rather than this.scope, so unbinding
        // does not cancel an accept that is in progress.
        D_2.D(appScope, l_2.a, null, DirectChatInvitationPresenterAcceptButtonKt.onAcceptButtonClicked(this), 2);
    }

    @Override
    public void onDeclineClicked() {
        BackgroundCoroutineContext appScope = BackgroundCoroutineContext.instance;
        kotlinx.coroutines.CoroutineDispatcher dispatcher = M_2.a;
        // Uses the same launch pattern as accept, so a decline in flight also survives unbind.
        D_2.D(appScope, l_2.a, null, DirectChatInvitationPresenterDeclineButtonKt.onDeclineButtonClicked(this), 2);
    }

    @Override
    public void setNavigator(kotlin.jvm.functions.Function0 chatMessagesRetryAction) {
        this.navigator = chatMessagesRetryAction;
    }

    @Override
    public void bind(ChatInvitationView chatInvitationView) {
        this.invitationView = chatInvitationView;
        // The first bind reads the rooms service, which triggers its lazy Koin resolution.
        kotlinx.coroutines.flow.Flow roomFlow = a8_2.a((ChatRoomsService) ((Lazy) this.chatService).getValue(), this.roomId);
        kotlinx.coroutines.flow.Flow invitationFlow = kotlinx.coroutines.flow.j.F(new CalendarSessionsFlow(roomFlow, 9),
                DirectChatInvitationPresenterFlatMapLatestKt.roomStatus(this));
        // The per-item action writes into the view passed here, not into the field, so clearing
        // the field in unbind does not stop updates; only cancelling the job does.
        kotlin.jvm.functions.Function2 onEach = DirectChatInvitationPresenterFlatMapLatestKt.showInvitation(chatInvitationView);
        // Each call starts another collection in the same scope; unbind cancels it.
        this.invitationJob = kotlinx.coroutines.flow.j.A(new s_2(invitationFlow, onEach, 1), this.scope);
    }
}

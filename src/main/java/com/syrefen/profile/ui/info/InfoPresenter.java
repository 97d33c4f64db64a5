package com.syrefen.profile.ui.info;

import com.syrefen.AppUtilsKt;
import com.syrefen.chats.ui.chat.group.GroupChatViewModel;

import delegate.DateDelegate;

public final class InfoPresenter implements InfoState {
    public final GroupChatViewModel groupChat;
    public final boolean grouped;
    public final PersonalInfoModel owner;
    public final DateDelegate scope;
    public PersonalInfoView selection;

    public InfoPresenter(boolean grouped, PersonalInfoModel personalInfoModel, GroupChatViewModel groupChatViewModel) {
        this.grouped = grouped;
        this.owner = personalInfoModel;
        this.groupChat = groupChatViewModel;
        // Each presenter gets its own scope from createIoScope(). selection starts null and is the
        // only field that can change.
        this.scope = AppUtilsKt.createIoScope();
    }
}

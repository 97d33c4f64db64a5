package com.syrefen.chats.ui.chat.direct

import com.syrefen.profile.data.ProfileRepository2

/** Injection for [ProfileRepository2]. */
internal fun DirectChatInteractor.injectProfileRepository() = getKoin().get<ProfileRepository2>()

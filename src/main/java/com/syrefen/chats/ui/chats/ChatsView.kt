package com.syrefen.chats.ui.chats

import com.minyushov.adapter.f_2

/** What the chats list shows: its title and its rows. */
interface ChatsView {
    fun setTitle(title: String)

    fun setChats(items: List<f_2>)
}

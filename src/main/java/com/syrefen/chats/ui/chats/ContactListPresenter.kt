package com.syrefen.chats.ui.chats

/** What the chats list's own buttons ask of its presenter. */
interface ContactListPresenter {
    /** The search button of the toolbar or of the empty list. */
    fun searchClick()
}

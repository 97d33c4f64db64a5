/*
 * Navigation key that builds the chats screen: a ContactListView bound to the router, whose
 * presenter gets a ChatsModel created for chatId.
 */
package com.syrefen.chats.ui.chats

import android.content.Context
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.ViewKey
import com.syrefen.flow.ViewKey.Origin
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import flow.o_2
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ChatsScreenKey(val chatId: Long) : ViewKey, Parcelable, org.koin.core.component.KoinComponent {

    override val origin = Origin.LEFT
    override fun isModal() = false

    override fun createView(context: Context): View {
        // The hosting context must implement o_2, or this cast throws ClassCastException.
        val router = context as o_2

        return ContactListView(router).apply {
            val model = ChatsModel(router, chatId)

            presenter = ChatsPresenter(model, router)
        }
    }

    override fun getKoin(): org.koin.core.Koin = C5.a()

    override fun toString(): String = "Chats"
}

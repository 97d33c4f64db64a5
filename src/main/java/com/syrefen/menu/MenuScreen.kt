package com.syrefen.menu

import android.content.Context
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.FlowScreen
import com.syrefen.app.AppState
import flow.o_2
import org.koin.core.context.GlobalContext
import kotlinx.parcelize.Parcelize

/**
 * The same screen under the name the other parts check the back stack for.
 */
typealias MenuKey = MenuScreen

/**
 * The side menu of the current event; [payload] is handed to the screen it opens first.
 */
@Parcelize
class MenuScreen(var payload: Parcelable? = null) : FlowScreen {

    // Throws ClassCastException unless the context is an o_2.
    override fun createView(context: Context): View = MenuView(context as o_2).apply {
        val eventId = GlobalContext.get().get<AppState>().eventId
        presenter = MenuPresenter(context, MenuModel(context, eventId))
    }

    override fun isModal() = false

    override fun isStateful() = false

    override fun onAttach() {
    }

    override fun toString() = "Menu"
}

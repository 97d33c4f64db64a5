package com.syrefen.polls.ui.polls

import android.content.Context
import android.view.View
import androidx.lifecycle.viewmodel.CreationExtras
import com.syrefen.flow.ViewKey
import flow.o_2
import kotlinx.parcelize.Parcelize
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.viewmodel.resolveViewModel

/**
 * The "My polls" screen of the current event (the menu's Polls item).
 */
@Parcelize
class PollsKey : ViewKey {

    @OptIn(KoinInternalApi::class)
    override fun createView(context: Context): View {
        // Throws ClassCastException unless the view is created with an o_2 context.
        val view = PollsView(context as o_2)
        // The view model lives in the view's own store.
        view.setViewModel(
            resolveViewModel(
                PollsViewModel::class,
                view.viewModelStore,
                null,
                CreationExtras.Empty,
                null,
                GlobalContext.get().scopeRegistry.rootScope
            )
        )
        return view
    }

    override fun equals(other: Any?) = other is PollsKey

    override fun hashCode() = javaClass.hashCode()

    override fun toString() = "Polls"
}

/*
 * Describes the streams screen as a parcelable navigation key and builds its view: the o_2 context
 * creates a StreamsView, Koin supplies its zoom UI, and a StreamsViewModel is resolved into the
 * view's own store using the key's id and title.
 */
package com.syrefen.streams.ui.streams

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.syrefen.app.ResourceProvider
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey
import flow.o_2
import kotlinx.parcelize.Parcelize
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * Navigation key for [StreamsView].
 *
 * @param id the unique key identifier
 * @param title the title
 */
@Parcelize
data class StreamsKey(val id: Long, val title: String) : FlowScreen, Parcelable, KoinComponent {

    override fun onAttach() {
        ViewKey.Origin.LEFT
    }

    override fun isStateful() = true

    override fun isModal() = false

    @OptIn(KoinInternalApi::class)
    override fun createView(context: Context): View {
        // createView expects the context to be an o_2, and any other context makes this cast
        // throw.
        val flow = context as o_2
        val view = StreamsView(flow)

        // Resolved from Koin by the declared type of the property.
        view.zoomUi = get()

        // the view model is scoped to the view's own store
        val owner: ViewModelStoreOwner = view
        // When the view supplies no extras or Koin scope of its own, empty extras and the global
        // root scope are used.
        val extras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        val scope = if (owner is KoinComponent) {
            owner.getKoin().scopeRegistry.rootScope
        } else {
            GlobalContext.get().scopeRegistry.rootScope
        }
        // The lambda gives the constructor parameters in order, a ResourceProvider over the flow
        // and a StreamRef copied from this key, so the model sees the same id and title.
        view.viewModel = resolveViewModel(StreamsViewModel::class, owner.viewModelStore, null, extras, null, scope) {
            parametersOf(
                ResourceProvider(flow),
                StreamRef(id, title)
            )
        }
        return view
    }

    /**
     * Every key prints as Streams, whatever its id or title.
     */
    override fun toString() = "Streams"
}

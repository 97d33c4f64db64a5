/*
 * Describes the stream selector screen as a parcelable FlowScreen that carries the stream id.
 * createView builds the view, then gives it a view model resolved from Koin's root scope. That
 * view model is kept in the view's own view model store and receives the id as StreamSelectorArgs.
 */
package com.syrefen.streams.ui.selector

import android.content.Context
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey.Origin
import flow.o_2
import kotlinx.parcelize.Parcelize
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.parametersOf

@Parcelize
data class StreamSelectorKey(
    val id: Long
) : FlowScreen, Parcelable {

    override fun onAttach() { Origin.LEFT }

    override fun isStateful() = true

    @OptIn(KoinInternalApi::class)
    override fun createView(context: Context): View = StreamSelectorView(context as o_2).also {
        val scope = GlobalContext.get().scopeRegistry.rootScope
        it.setViewModel(resolveViewModel(StreamSelectorViewModel::class, it.viewModelStore, null, CreationExtras.Empty, null, scope) {
            parametersOf(StreamSelectorArgs(id))
        })
    }

    override fun isModal() = false

    override fun toString() = "StreamSelector"
}

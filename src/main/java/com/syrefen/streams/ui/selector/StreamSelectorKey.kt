package com.syrefen.streams.ui.selector

import android.content.Context
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey.Origin
import flow.o_2
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

@Parcelize
data class StreamSelectorKey(
    val id: Long
) : FlowScreen, Parcelable {

    override fun onAttach() { Origin.LEFT }

    override fun isStateful() = true

    /**
     * Throws ClassCastException unless the context is an o_2. The view model comes from the view's
     * own store, with this key passed as its parameter.
     */
    override fun createView(context: Context): View = StreamSelectorView(context as o_2).also {
        it.setViewModel(it.getViewModel<StreamSelectorViewModel> { parametersOf(StreamSelectorArgs(id)) })
    }

    override fun isModal() = false

    override fun toString() = "StreamSelector"
}

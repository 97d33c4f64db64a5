package com.syrefen.compose

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.syrefen.app.AppState
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.flow.ViewKey
import flow.FlowContext
import flow.a_2
import flow.f_2
import org.koin.core.context.GlobalContext

/**
 * The navigator of the screen being composed.
 */
val LocalFlowKey = staticCompositionLocalOf<f_2> { error("No flow around this composition") }

/**
 * The id of the event the screen belongs to (the current event when it opens); -1 when there is none.
 */
val LocalEventId = staticCompositionLocalOf { -1L }

/**
 * A screen whose view is its Compose [Content].
 */
abstract class ComposeViewKey : ViewKey, Parcelable {

    @Composable
    abstract fun Content()

    override fun createView(context: Context): View = ComposeScreenView(context as FlowContext).apply {
        screenViewEvent = (this@ComposeViewKey as? ScreenViewEventSource)?.screenViewEvent
        val flow = a_2.c(context)
        val eventId = GlobalContext.get().get<AppState>().eventId
        setContent {
            CompositionLocalProvider(LocalFlowKey provides flow, LocalEventId provides eventId) {
                this@ComposeViewKey.Content()
            }
        }
    }

    override fun isModal() = false

    override fun isStateful() = false

    override fun onAttach() = Unit
}

package com.syrefen.feeds.ui.feed

import android.content.Context
import android.os.Parcelable
import android.view.View
import com.syrefen.ViewMode
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ViewKey
import com.syrefen.flow.ViewKey.Origin
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import flow.o_2
import kotlinx.parcelize.Parcelize
import com.syrefen.lifecycle.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

/**
 * The feed [feedId] of the event: its themes, or the posts of its theme [postId] (or of its only
 * theme); [title] is the screen's title, [subtitle] the event component that opened it.
 */
@Parcelize
data class FeedScreen(
    val eventId: Long,
    val feedId: Long,
    val viewMode: ViewMode,
    val postId: Long?,
    val title: String?,
    val subtitle: String?,
) : ViewKey, Parcelable, KoinComponent {

    override val origin = Origin.LEFT

    override fun isModal() = viewMode == ViewMode.Modal

    override fun createView(context: Context): View {
        // The context must implement o_2, or this cast throws ClassCastException.
        val view = FeedView(context as o_2, null)
        // Read as each appearance is tracked; unset, the appearance stopped before the traversal ended.
        view.screenViewEvent = ScreenViewEvent("Feed", null)
        view.setViewModel(
            view.getViewModel<FeedViewModelImpl> { parametersOf(FeedParams(eventId, feedId, viewMode, postId, title, subtitle)) }
        )
        return view
    }

    override fun getKoin(): org.koin.core.Koin = C5.a()

    override fun toString(): String = "Feed[eventId=$eventId, feedId=$feedId, themeId=$postId]"
}

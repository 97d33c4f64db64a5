/*
 * Parcelable navigation key for the My tracks screen, identified only by its title. Content gets
 * the view model with the event id as a parameter, refreshes inside a lifecycle effect and
 * collects the view state. It then passes that state to TracksScreen with the title, a menu-origin
 * flag and the callbacks. Equality, hashing and parcel writing all use only the title, so two keys
 * with the same title count as the same screen and are restored the same way.
 */
package com.syrefen.tracks.list

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.RepeatOnLifecycleEffect
import com.syrefen.compose.LocalEventId
import com.syrefen.compose.LocalFlowKey as LocalFlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.menu.MenuKey
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

class TracksKey(
    val title: String
) : ComposeViewKey(),
    ScreenViewEventSource {
    /**
     * The screen view event name is fixed and is the same for every title.
     */
    override val screenViewEvent = ScreenViewEvent("Track: My tracks", null)

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val flowNavigator = LocalFlowNavigator.current
        val eventId = LocalEventId.current
        val menuFlowResetter = koinInject<MenuFlowResetter>()
        // The event id from the composition local is passed as a construction parameter to the
        // view model.
        val viewModel: TracksViewModelContract = koinViewModel<TracksViewModel>(
            parameters = { parametersOf(eventId) }
        )
        // Refresh runs inside RepeatOnLifecycleEffect, so when it runs depends on that effect
        // rather than on this composition.
        RepeatOnLifecycleEffect {
            viewModel.refresh()
        }
        // The state is read as a plain value, so each new emission recomposes this function.
        val state = viewModel.state.collectAsStateWithLifecycle().value
        // True when the previous or the current history entry is a menu route
        val openedFromMenu =
            (flowNavigator.g.size() > 1 && flowNavigator.g.peek<Parcelable>(1) is MenuKey) ||
                flowNavigator.g.peek<Parcelable>(0) is MenuKey
        val onRefresh = viewModel::refresh
        val onReload = viewModel::reload
        // Because remember is keyed on the view model and the context, the handler is rebuilt only
        // when one of them changes.
        val onAuthorizeClick = remember(viewModel, context) {
            AuthorizeClickHandler(viewModel, context)
        }
        val onTrackClick = remember(viewModel, context) {
            // Mode 0 makes the handler open track details. The view model is stored, but that mode
            // never reads it.
            TracksActionHandler(0, viewModel, context)
        }
        // This lambda is not remembered, so each composition creates a new one.
        val onBackClick: () -> Unit = { flowNavigator.goBack() }
        TracksScreen(
            state,
            title,
            openedFromMenu,
            onRefresh,
            onReload,
            onAuthorizeClick,
            onTrackClick,
            onBackClick
        )
    }

    override fun toString(): String {
        return "Tracks"
    }

    /**
     * No file descriptors are written, so the content flags are zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TracksKey) {
            return false
        }
        return title == other.title
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    override fun writeToParcel(
        dest: Parcel,
        i: Int
    ) {
        // Only the title is written. createFromParcel reads it back as the single string.
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TracksKey> = object : Parcelable.Creator<TracksKey> {
            override fun createFromParcel(parcel: Parcel): TracksKey {
                // The non-null assertion throws if the parcel holds a null string in this
                // position.
                return TracksKey(parcel.readString()!!)
            }

            override fun newArray(i: Int): Array<TracksKey?> {
                return arrayOfNulls(i)
            }
        }
    }
}

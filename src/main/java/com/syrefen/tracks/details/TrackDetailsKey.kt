package com.syrefen.tracks.details

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalFlowKey
import com.syrefen.compose.RepeatOnLifecycleEffect
import com.syrefen.tracks.TrackSource
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The key of one track's screen, [TrackScreen]: its cover with the description and steps; the
 * preview with the sign-in prompt while no attendee is signed in.
 */
class TrackDetailsKey(
    val trackId: Long,
    val source: TrackSource,
) : ComposeViewKey() {

    @Composable
    override fun Content() {
        val flowNavigator = LocalFlowKey.current
        val viewModel: TrackViewModel = koinViewModel<TrackViewModel>(
            key = "track-$trackId",
            parameters = { parametersOf(TrackDetailsArgs(trackId, source)) }
        )
        // The preview's close leaves the screen.
        DisposableEffect(viewModel, flowNavigator) {
            viewModel.closeState.value = AutoCloseable { flowNavigator.goBack() }
            onDispose { viewModel.closeState.value = null }
        }
        // Back from the sign-in, the preview loads the track again.
        RepeatOnLifecycleEffect {
            if (viewModel.state.value is TrackPreviewSection) viewModel.onRefreshClick()
        }
        TrackScreen(viewModel, onBackClick = { flowNavigator.goBack() })
    }

    override fun toString() = "TrackDetails"

    override fun describeContents() = 0

    override fun equals(other: Any?) = other is TrackDetailsKey && trackId == other.trackId

    override fun hashCode() = trackId.hashCode()

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeLong(trackId)
        dest.writeString(source.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackDetailsKey> = object : Parcelable.Creator<TrackDetailsKey> {
            override fun createFromParcel(parcel: Parcel) =
                TrackDetailsKey(parcel.readLong(), TrackSource.valueOf(parcel.readString()!!))

            override fun newArray(i: Int) = arrayOfNulls<TrackDetailsKey>(i)
        }
    }
}

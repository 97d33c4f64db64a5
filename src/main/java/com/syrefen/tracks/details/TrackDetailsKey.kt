package com.syrefen.tracks.details

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syrefen.R
import com.syrefen.api.mobile.entities.Track
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalFlowKey
import com.syrefen.compose.RepeatOnLifecycleEffect
import com.syrefen.tracks.TrackSource
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The screen of one track: its name, description and progress, then its steps with the
 * attendee's status on each; the sign-in prompt while no attendee is signed in.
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
        val section = viewModel.state.collectAsStateWithLifecycle().value
        val context = LocalContext.current
        val onStepClick = remember(viewModel, context) { StepClickHandler(viewModel, context) }
        val onAuthorizeClick = remember(viewModel, context) { AuthorizeClickHandler(viewModel, context) }
        // Back from the sign-in, the preview loads the track again.
        RepeatOnLifecycleEffect {
            if (viewModel.state.value is TrackPreviewSection) viewModel.onRefreshClick()
        }
        TrackSteps(section, { flowNavigator.goBack() }, onStepClick, onAuthorizeClick)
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

@Composable
private fun TrackSteps(
    section: TrackDetailsSection,
    onBackClick: () -> Unit,
    onStepClick: (TrackStep) -> Unit,
    onAuthorizeClick: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxWidth().padding(8.dp)) {
            TextButton(onClick = onBackClick, modifier = Modifier.align(Alignment.CenterStart)) { Text("\u2190") }
            if (section is TrackCoverSection) {
                Text(section.track.name, modifier = Modifier.align(Alignment.Center))
            }
        }
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            when (section) {
                is TrackCoverSection -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                    Text(section.track.description)
                    section.track.progress.text?.takeIf { section.track.progress.enabled }?.let { Text(it) }
                    section.track.steps.forEach { step ->
                        Column(Modifier.fillMaxWidth().clickable { onStepClick(step) }.padding(vertical = 8.dp)) {
                            Text(step.name)
                            Text(stringResource(step.status.label()))
                        }
                    }
                }
                TrackPreviewSection -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(R.string.track_sign_in_required))
                    TextButton(onClick = onAuthorizeClick) { Text(stringResource(R.string.auth_root_sign_in)) }
                }
                else -> CircularProgressIndicator()
            }
        }
    }
}

private fun Track.Step.Status.label() = when (this) {
    Track.Step.Status.Completed -> R.string.tracks_group_completed
    Track.Step.Status.InProgress -> R.string.tracks_group_in_progress
    Track.Step.Status.NotStarted -> R.string.tracks_group_not_started
    Track.Step.Status.NotAvailable -> R.string.track_step_not_available
    Track.Step.Status.Closed -> R.string.track_step_closed
}

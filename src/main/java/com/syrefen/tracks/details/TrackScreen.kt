/*
 * Shows a track's details screen. TrackScreen collects the view model's state and close-state
 * flows, wraps its actions into remembered callbacks and passes them down through TrackContent,
 * which crossfades between a preview layout and a cover layout. TrackCover layers a cropped
 * background image under a column of bars and a crossfading page. Events from the view model are
 * stored in one local state holder, and the matching dialog is shown until one of its buttons
 * clears the holder. OpenStepProgress covers the screen while it fades step progress in.
 */
package com.syrefen.tracks.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.syrefen.R
import com.syrefen.compose.AuthPrompt
import com.syrefen.compose.ConfirmationDialog
import com.syrefen.compose.CrossfadeContent
import com.syrefen.compose.MessageDialog
import com.syrefen.compose.collectAsEffect
import com.syrefen.profile.data.getString
import com.google.android.gms.internal.mlkit_vision_common.y3_2

/**
 * Stacks the author prompt and a top app bar in one Box, so the bar is drawn over the prompt. The
 * bar's navigation slot holds a back button that calls onCloseClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TrackPreview(
    section: TrackPreviewSection,
    onAuthorClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
    ) {
        AuthPrompt(
            onAuthorClick,
            modifier.background(Color.LightGray),
        )

        TopAppBar(
            {},
            modifier,
            {
                BackButton(
                    onClick = onCloseClick,
                )
            },
        )
    }
}

@Composable
internal fun OpenStepProgress() {
    // The interaction source and the empty click handler are remembered so the clickable modifier
    // gets the same instances on every recomposition. With indication null, the full-screen Box
    // takes every tap without a ripple, so taps do not reach content underneath.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    val onClick = remember {
        return@remember fun() {}
    }

    Box(
        modifier = Modifier.fillMaxSize().clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick,
        ),
    ) {
        // Starting at false makes AnimatedVisibility compose hidden first. The effect below then
        // sets it to true, so the progress animates in instead of appearing at once.
        val show = remember {
            mutableStateOf(false)
        }

        AnimatedVisibility(
            visible = show.value,
            modifier = Modifier.fillMaxSize(),
        ) {
            TrackStepProgress()
        }

        // Keyed on Unit, this runs once when the Box enters composition, not on later
        // recompositions.
        LaunchedEffect(
            Unit,
        ) {
            show.value = true
        }
    }
}

/**
 * Fills the screen with the track's background colour, which stays visible until the image loads.
 * Above it sit the bars and a page that crossfades when the section's content changes.
 */
@Composable
internal fun TrackCover(
    section: TrackCoverSection,
    onBackClick: () -> Unit,
    onInfoClick: () -> Unit,
    onAuthorClick: () -> Unit,
    onItemClick: (Int) -> Unit,
    onStepsClick: () -> Unit,
    onBeginClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = Modifier.fillMaxSize().background(section.track.backgroundColor),
    ) {
        // The request is built again on each recomposition from the current imageUrl, and
        // crossfade is on, so a new URL fades in.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(section.track.imageUrl)
            .apply { crossfade(true) }
            .build()

        // Crop with centre alignment fills the whole Box and trims the edges that overflow evenly
        // on both sides.
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The second argument is the top bar and the trailing lambda is the bottom bar. Both
            // get the full section along with layoutState.
            TrackBars(
                section.layoutState,
                {
                    TrackTopBar(
                        section = section,
                        onInfoClick = onInfoClick,
                    )
                },
            ) {
                TrackBottomBar(
                    section = section,
                    onAuthorClick = onAuthorClick,
                    onStepsClick = onStepsClick,
                )
            }

            // The transition is driven by section.content, but TrackPage is given the whole
            // section and reads what it needs from it.
            CrossfadeContent(
                target = section.content,
            ) {
                TrackPage(
                    section = section,
                    onBeginClick = onBeginClick,
                    onStepsClick = onStepsClick,
                    onItemClick = onItemClick,
                    onBackClick = onBackClick,
                )
            }
        }
    }
}

@Composable
internal fun TrackContent(
    section: TrackDetailsSection,
    onCloseClick: () -> Unit,
    onBackClick: () -> Unit,
    onAuthorClick: () -> Unit,
    onRefreshClick: () -> Unit,
    onInfoClick: () -> Unit,
    onItemClick: (Int) -> Unit,
    onStepsClick: () -> Unit,
    onBeginClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because the key is the section's class, two TrackCoverSection values give the same key,
    // while going from a preview to a cover gives a new one.
    val contentKey = remember(
        section,
    ) {
        // The key lambda yields the class of the state it is given, so each kind of section gets
        // its own key.
        return@remember { state: TrackDetailsSection -> state::class }
    }

    // navigationBarsPadding keeps both layouts clear of the system navigation bar.
    CrossfadeContent(
        target = section,
        modifier = modifier.navigationBarsPadding(),
        contentKey = contentKey,
    ) { state ->
        when (state) {
            is TrackPreviewSection -> {
                TrackPreview(
                    section = state,
                    onAuthorClick = onAuthorClick,
                    onCloseClick = onCloseClick,
                )
            }

            is TrackCoverSection -> {
                TrackCover(
                    section = state,
                    onBackClick = onBackClick,
                    onInfoClick = onInfoClick,
                    onAuthorClick = onAuthorClick,
                    onItemClick = onItemClick,
                    onStepsClick = onStepsClick,
                    onBeginClick = onBeginClick,
                )
            }

            else -> Unit
        }
    }
}

/**
 * Connects the view model to the UI: it turns state into a section, view model methods into
 * callbacks, and emitted events into dialogs.
 */
@Composable
internal fun TrackScreen(
    viewModel: TrackViewModel,
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current

    // The value is read on every recomposition, so TrackContent always gets the latest section.
    // Collection follows the lifecycle and pauses while the screen is not at least started.
    val section = viewModel.state.collectAsStateWithLifecycle().value

    val states = viewModel.closeState.collectAsStateWithLifecycle()
    // The callback is remembered on the State object, but it reads states.value only when it runs.
    // It therefore closes whatever value is current at the moment of the click, and does nothing
    // while that value is null.
    val close = remember(
        states
    ) {
        return@remember fun() {
            states.value?.close()
        }
    }
    // The callbacks are keyed on viewModel and context, so a new context rebuilds them and the
    // view model never gets a stale one.
    val author = remember(
        viewModel,
        context
    ) {
        return@remember fun() {
            viewModel.onAuthorClick(
                context = context,
            )
        }
    }
    // These method references need no context, so they are passed straight through without
    // remember.
    val refresh = viewModel::onRefreshClick
    val info = viewModel::showDescription
    val step = remember(
        viewModel,
        context
    ) {
        return@remember fun(index: Int) {
            viewModel.onStepClick(
                context = context,
                index = index,
            )
        }
    }
    val steps = viewModel::showSteps
    val activate = viewModel::beginTrack

    TrackContent(
        section = section,
        onCloseClick = close,
        onBackClick = onBackClick,
        onAuthorClick = author,
        onRefreshClick = refresh,
        onInfoClick = info,
        onItemClick = step,
        onStepsClick = steps,
        onBeginClick = activate,
    )

    // Dialog for the latest event emitted by the view model.
    val state = remember { mutableStateOf<TrackDetailsState?>(null) }

    // Only one dialog can show at a time, because the holder keeps a single value.
    val currentState = state.value

    if (currentState != null) {
        when (currentState) {
            is TrackDetailsMessageState -> {
                // A null title or message becomes an empty string, so the dialog still gets text.
                val title = currentState.title ?: ""
                val message = currentState.message ?: ""
                // The confirm and dismiss buttons both just clear the holder, so each one only
                // closes the dialog.
                val negative = getString(R.string.cancel)
                val onNegative = remember {
                    return@remember fun() {
                        state.value = null
                    }
                }
                val onPositive = remember {
                    return@remember fun() {
                        state.value = null
                    }
                }

                ConfirmationDialog(
                    title,
                    message,
                    dismissLabel = negative,
                    onConfirm = onPositive,
                    onDismiss = onNegative,
                )
            }

            is TrackDetailsOfflineState -> {
                // The offline and no-window cases use fixed resource strings and offer a single
                // negative action that clears the holder.
                val title = getString(R.string.track_title)
                val message = getString(R.string.track_not_offline)
                val onNegative = remember {
                    return@remember fun() {
                        state.value = null
                    }
                }

                MessageDialog(
                    title = title,
                    message = message,
                    onNegative = onNegative,
                )
            }

            is TrackDetailsNoneState -> {
                val title = getString(R.string.track_title)
                val message = getString(R.string.track_no_window)
                val onNegative = remember {
                    return@remember fun() {
                        state.value = null
                    }
                }

                MessageDialog(
                    title = title,
                    message = message,
                    onNegative = onNegative,
                )
            }

            is TrackDetailsAuthorState -> {
                // The event's text is passed with the current context to y3_2.a, and the result is
                // turned into a string for the dialog's message.
                val message = y3_2.a(
                    currentState.text,
                    LocalContext.current,
                ).toString()
                val onNegative = remember {
                    return@remember fun() {
                        state.value = null
                    }
                }

                MessageDialog(
                    message = message,
                    onNegative = onNegative,
                )
            }
        }
    }

    val consumers = viewModel.events
    // Each event is written into the holder. A new event replaces any dialog that is still open,
    // and a dismissal clears the value back to null.
    val consume = remember {
        return@remember fun(value: TrackDetailsState) {
            state.value = value
        }
    }

    // Events reach the dialog state only through this collection. TrackContent above never sees
    // them.
    consumers.collectAsEffect(
        block = consume,
    )
}

package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrefen.api.mobile.entities.DashboardBlock
import com.syrefen.compose.AuthPrompt
import com.syrefen.courses.CoursesDashboardBlock
import com.syrefen.compose.EmptyStateWithRefresh
import com.syrefen.compose.ErrorView
import com.syrefen.compose.PaddedCard
import com.syrefen.compose.ProgressIndicator
import com.syrefen.compose.PullToRefreshBox
import com.syrefen.compose.TextTopBar
import com.syrefen.dashboard.DashboardScope
import com.syrefen.dashboard.main.DashboardData
import com.syrefen.dashboard.main.DashboardError
import com.syrefen.dashboard.main.DashboardState
import com.syrefen.dashboard.main.EmptyState
import com.syrefen.dashboard.main.LoadingState
import com.syrefen.dashboard.main.Profile2
import com.syrefen.dashboard.rating.DashboardRatingBlock
import com.syrefen.tracks.dashboard.DashboardTracksBlock
import theme.LocalAppTypography

/**
 * The event dashboard screen (its shrunk name is the one DashboardKey calls): a top bar with the
 * title and the menu button, then by [state] a spinner, an error or empty message with a retry, or
 * the attendee's card (a sign-in prompt for a guest) and the dashboard's blocks; pull to refresh.
 */
@Composable
fun c(
    scope: DashboardScope,
    state: DashboardState,
    title: String,
    onRefresh: suspend () -> Unit,
    onReload: () -> Unit,
    onMenu: () -> Unit,
    onProfile: () -> Unit,
    onSignIn: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        TextTopBar(text = title, navigationIcon = {
            IconButton(onClick = onMenu) { Icon(Icons.Default.Menu, contentDescription = null) }
        })
        PullToRefreshBox(onRefresh = onRefresh, modifier = Modifier.fillMaxSize()) {
            when (state) {
                LoadingState -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { ProgressIndicator() }
                EmptyState -> EmptyStateWithRefresh(onReload)
                is DashboardError -> ErrorView(state.throwable, onReload)
                is DashboardData -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    ProfileCard(state.profile, onProfile, onSignIn)
                    state.blocks.forEach { block -> DashboardBlockContent(scope, block as DashboardBlock) }
                }
            }
        }
    }
}

/** The signed-in attendee's name and contacts; a guest gets the sign-in prompt instead. */
@Composable
private fun ProfileCard(profile: Profile2?, onProfile: () -> Unit, onSignIn: () -> Unit) {
    if (profile == null) {
        AuthPrompt(onAuthClick = onSignIn)
        return
    }
    PaddedCard(modifier = Modifier.fillMaxWidth().clickable(onClick = onProfile)) {
        Column(Modifier.padding(16.dp)) {
            Text(profile.fullName, style = LocalAppTypography.current.heading)
            profile.email?.let { Text(it, style = LocalAppTypography.current.bodySmall) }
            profile.phone?.let { Text(it, style = LocalAppTypography.current.bodySmall) }
        }
    }
}

/**
 * One block of the dashboard; a block of an unknown kind shows nothing.
 */
@Composable
private fun DashboardBlockContent(scope: DashboardScope, block: DashboardBlock) {
    when (block) {
        is DashboardBlock.Rating -> with(scope) { DashboardRatingBlock(block, Modifier) }
        is DashboardBlock.Courses -> CoursesDashboardBlock(scope, block, Modifier)
        is DashboardBlock.Tracks -> with(scope) { DashboardTracksBlock(block, Modifier) }
        else -> Unit
    }
}

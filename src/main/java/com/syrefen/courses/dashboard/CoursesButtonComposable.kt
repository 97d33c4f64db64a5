/*
 * Renders a clickable titled header that shares the given interaction source, and picks the header
 * implementation by kind.
 */
package com.syrefen.courses.dashboard

import androidx.compose.foundation.interaction.MutableInteractionSource as l_2
import androidx.compose.runtime.Composable
import com.syrefen.tracks.dashboard.DashboardHeader

class CoursesButtonComposable(
    private val title: String,
    private val onClick: () -> Unit,
    private val interactionSource: l_2,
    private val flags: Int,
    private val kind: Int,
) {
  @Composable
  fun Content() = when (kind) {
    // Kind 0 uses SectionHeader, and any other value uses DashboardHeader.
    0 -> SectionHeader(title, onClick, interactionSource)
    else -> DashboardHeader(title, onClick, interactionSource)
  }
}

package com.syrefen.courses.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CoursesBlockComposable(
    private val title: String,
    private val state: CoursesState,
    private val modifier: Modifier,
    private val onOpen: () -> Unit,
    private val onSelect: (String) -> Unit,
    private val onRetry: () -> Unit,
    private val flags: Int,
    private val kind: Int,
) {
  @Composable
  fun Content() = when (kind) {
    0 -> CourseSectionContent(title, state, modifier, onOpen, onSelect, onRetry)
    else -> CourseSectionContent(title, state, modifier, onOpen, onSelect, onRetry)
  }
}

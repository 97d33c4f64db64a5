/*
 * Bundles a title, a courses state, a modifier and three callbacks, and renders them as one
 * courses section when Content is called during composition.
 */
package com.syrefen.courses.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrefen.api.mobile.entities.Course

class CoursesBlockComposable(
    private val title: String,
    private val state: CoursesState,
    private val modifier: Modifier,
    private val onOpen: () -> Unit,
    private val onSelect: (Course) -> Unit,
    private val onRetry: () -> Unit,
    private val flags: Int,
    private val kind: Int,
) {
  @Composable
  fun Content() = when (kind) {
    // Both branches render the same section with the same arguments.
    0 -> CourseSectionContent(title, state, modifier, onOpen, onSelect, onRetry)
    else -> CourseSectionContent(title, state, modifier, onOpen, onSelect, onRetry)
  }
}

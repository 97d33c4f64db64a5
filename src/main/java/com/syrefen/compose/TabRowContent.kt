/*
 * Holds every argument for a TabRow call and passes them on unchanged when invoked, so the tab
 * list, selection, click handler, colors and content can be captured once and rendered later as a
 * composable. Nothing is transformed or defaulted here; each field goes straight to the matching
 * TabRow parameter.
 */
package com.syrefen.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrefen.tasks.list.TaskBadge
import kotlinx.collections.immutable.ImmutableList

private class TabRowContent(
    private val tabs: ImmutableList<TaskBadge>,
    private val selectedTab: Int,
    private val onTabClick: (Int) -> Unit,
    private val modifier: Modifier,
    private val containerColor: Color,
    private val contentColor: Color,
    private val indicatorColor: Color,
    private val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        TabRow(
            tabs = tabs,
            selectedTab = selectedTab,
            onTabClick = onTabClick,
            modifier = modifier,
            containerColor = containerColor,
            contentColor = contentColor,
            indicatorColor = indicatorColor,
            content = content
        )
    }
}

/*
 * Renders one pager page of tasks. The badge at the given page index selects either the active or
 * the passed list from Data, along with the matching empty-state text. Both go to TaskListSection
 * together with the click and action callbacks. The page must be a valid index into items, since
 * items[page] is read directly.
 */
package com.syrefen.tasks.list

import com.syrefen.R
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kotlinx.collections.immutable.ImmutableList

internal class PagerContent(
            private val items: ImmutableList<TaskBadge>,
            private val sections: Data,
            private val onItemClick: (Task) -> Unit,
            private val onAction: suspend () -> Unit
        ) {

            @Composable
            operator fun invoke(pagerScope: PagerScope, page: Int) {
                // Only ActiveBadge maps to active tasks; a page holding any other badge shows the
                // passed list.
                val currentList = when (items[page]) {
                    is ActiveBadge -> sections.active
                    else -> sections.passed
                }

                val emptyMessageId = when (items[page]) {
                    is ActiveBadge -> R.string.tasks_message_empty_active
                    else -> R.string.tasks_message_empty_passed
                }

                TaskListSection(
                    items = currentList,
                    onClick = onItemClick,
                    onAction = onAction,
                    emptyText = stringResource(emptyMessageId)
                )
            }
        }

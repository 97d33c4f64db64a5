package com.syrefen.tasks.list

import com.syrefen.R
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.syrefen.profile.data.ProfileStringResources
import kotlinx.collections.immutable.ImmutableList

/**
 * Renders one pager page from the badge at that page index.
 */
private class PagerContent(
            private val items: ImmutableList<TaskBadge>,
            private val sections: Data,
            private val onItemClick: (Task) -> Unit,
            private val onAction: (Task) -> Unit
        ) {

            @Composable
            operator fun invoke(pagerScope: PagerScope, page: Int) {
                // page must be a valid index into items; the badge type picks the matching list.
                val currentList = when (items[page]) {
                    is ActiveBadge -> sections.active
                    is PassedBadge -> sections.passed
                }

                // The empty-list text follows the same badge, so each page shows its own message.
                val emptyMessageId = when (items[page]) {
                    is ActiveBadge -> R.string.tasks_message_empty_active
                    is PassedBadge -> R.string.tasks_message_empty_passed
                }

                TaskListSection(
                    items = currentList,
                    onItemClick = onItemClick,
                    onAction = onAction,
                    emptyMessage = ProfileStringResources.getString(id = emptyMessageId)
                )
            }
        }

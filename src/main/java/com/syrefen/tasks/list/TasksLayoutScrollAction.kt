/*
 * Suspends while the pager animates to the page index fixed at construction.
 */
package com.syrefen.tasks.list

import androidx.compose.foundation.pager.PagerState as q_2

internal class TasksLayoutScrollAction(
    private val pagerState: q_2,
    private val page: Int
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(page)
    }
}

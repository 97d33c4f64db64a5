/*
 * Reloads the rating statistics and publishes a loading, data or error state through loadingState.
 * The work runs inside eventBus.cancelPreviousThenRun. The current block settings decide which
 * stats are built. A loading or error state is written only while no data state is shown, so shown
 * data is never replaced by a placeholder.
 */
package com.syrefen.dashboard.rating

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CancellationException

internal suspend fun DashboardRatingViewModel.refresh(silently: Boolean) {
    eventBus.cancelPreviousThenRun {
        // Replaces the state unless data is already shown; the item count follows the block settings.
        fun updateLoadingState(create: (Int) -> ItemCounted) {
            while (true) {
                val current = loadingState.value
                if (current is RatingItemsState) return
                // Example: showScore true and showPosition false gives 1 item, both true gives 2,
                // and both false gives 0.
                val newItemsNumber = rating.settings.run { (if (showScore) 1 else 0) + if (showPosition) 1 else 0 }
                // Retries when another writer changed the state between the read and the write, so
                // a data state set meanwhile is not overwritten.
                if (loadingState.compareAndSet(current, create(newItemsNumber))) {
                    break
                }
            }
        }

        try {
            if (!silently) {
                // A silent refresh keeps the current state until the result arrives.
                updateLoadingState { itemsNumber -> LoadingState(itemsNumber) }
            }
            val dashboardRating = api.getDashboardRating()
            // Stats come in score-then-position order, and listOfNotNull drops a disabled one.
            loadingState.value = RatingItemsState(
                listOfNotNull(
                    when (rating.settings.showScore) {
                        true -> RatingStat(
                            type = DashboardRating.StatType.Score,
                            value = dashboardRating.score,
                            url = dashboardRating.scoreUrl,
                            title = dashboardRating.scoreTitle,
                            label = dashboardRating.scoreUnit
                        )
                        else -> null
                    },
                    when (rating.settings.showPosition) {
                        true -> RatingStat(
                            type = DashboardRating.StatType.Position,
                            value = dashboardRating.rating,
                            url = dashboardRating.positionUrl,
                            title = dashboardRating.positionTitle,
                            label = null
                        )
                        else -> null
                    }
                ).toImmutableList()
            )
        } catch (cause: CancellationException) {
            // Cancellation is rethrown so it does not become an error state.
            throw cause
        } catch (cause: Throwable) {
            updateLoadingState { itemsNumber ->
                RatingErrorState(cause, itemsNumber)
            }
        }
    }
}

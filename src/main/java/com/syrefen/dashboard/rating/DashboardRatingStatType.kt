package com.syrefen.dashboard.rating

/**
 * The rating block's stats.
 */
object DashboardRating {

    /**
     * The user's score and the user's position in the rating.
     */
    enum class StatType {
        Score,
        Position,
    }
}

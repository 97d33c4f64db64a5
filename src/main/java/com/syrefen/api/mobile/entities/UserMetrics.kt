/*
 * Serializable metric record whose activity type can only be AppUsage.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class UserMetrics(
    val activityType: ActivityType,
) {
    @Serializable
    enum class ActivityType {
        AppUsage,
    }
}

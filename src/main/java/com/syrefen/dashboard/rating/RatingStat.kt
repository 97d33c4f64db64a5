/*
 * One displayed statistic, where value, link, title and label may each be absent. Position stats
 * are built without a label.
 */
package com.syrefen.dashboard.rating

data class RatingStat(
    val type: DashboardRating.StatType,
    val value: Int?,
    val url: String?,
    val title: String?,
    val label: String?
) {
    override fun toString(): String = "Stat(type=$type, value=$value, url=$url, title=$title, label=$label)"
}

package com.syrefen.dashboard.rating

import android.content.Context
import androidx.core.os.bundleOf
import com.syrefen.ui.apppath.openPath

internal suspend fun DashboardRatingViewModel.onItemClick(context: Context, eventId: Long, stat: RatingStat) {
    // A missing URL becomes an empty path; eventId and title go as arguments.
    val path = stat.url.orEmpty()
    val args = bundleOf("eventId" to eventId, "title" to stat.title)
    (tagSource as RatingDependencies).appComponent.openPath(context, path, args)
}

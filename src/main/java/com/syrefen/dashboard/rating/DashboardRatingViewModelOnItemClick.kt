package com.syrefen.dashboard.rating

import android.content.Context
import androidx.core.os.bundleOf
import com.syrefen.ui.apppath.openPath

internal suspend fun DashboardRatingViewModel.onItemClick(context: Context, eventId: Long, stat: RatingStat) {
    // An item without a URL opens nothing; eventId and title go as arguments.
    val path = stat.url?.takeUnless { it.isEmpty() } ?: return
    val args = bundleOf("eventId" to eventId, "title" to stat.title)
    (tagSource as RatingDependencies).appComponent.openPath(context, path, args)
}

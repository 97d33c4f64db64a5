/*
 * Renders one course of a lazy list as a CourseCard, turning course fields into card arguments.
 */
package com.syrefen.courses.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrefen.api.mobile.entities.Course

@Composable
private fun LazyItemScope.CourseItemContent(index: Int, items: List<Course>, onItemClick: (Course) -> Unit) {
    // The index must lie within items, or this lookup throws.
    val course = items[index]

    // The thumbnail is preferred over the cover, a null openDate marks the card locked, and the
    // width is 75% of the parent.
    CourseCard(
        course.name,
        course.thumbnail ?: course.cover,
        course.status,
        course.stagesCount,
        course.stagesPassed,
        course.openDate == null,
        course.adminMode,
        remember(onItemClick, course) { { onItemClick(course) } },
        Modifier.fillParentMaxWidth(.75f),
    )
}

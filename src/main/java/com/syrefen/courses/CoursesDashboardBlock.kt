/*
 * Exposes a composable renderer for the Courses dashboard block that receives the block and a
 * modifier in DashboardScope and delegates to DashboardCoursesBlock.
 */
package com.syrefen.courses

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrefen.api.mobile.entities.DashboardBlock
import com.syrefen.courses.dashboard.DashboardCoursesBlock
import com.syrefen.dashboard.DashboardScope

val CoursesDashboardBlock: @Composable DashboardScope.(DashboardBlock.Courses, Modifier) -> Unit = { block, modifier ->
    DashboardCoursesBlock(block, modifier)
}

package com.syrefen.courses.dashboard

import android.content.Context
import com.syrefen.courses.CoursesScreen
import flow.Flow

/**
 * A null menu title becomes an empty string for CoursesScreen.
 */
internal fun DashboardCoursesRouter.navigateToCourses(context: Context, menuTitle: String?) =
    Flow.get(context).set(CoursesScreen(menuTitle ?: "", false))

package com.syrefen.courses.dashboard

import android.content.Context
import com.syrefen.courses.CoursesKey
import flow.Flow

/**
 * A null menu title becomes an empty string for CoursesKey.
 */
internal fun DashboardCoursesRouter.navigateToCourses(context: Context, menuTitle: String?) =
    Flow.get(context).set(CoursesKey(menuTitle ?: "", false))

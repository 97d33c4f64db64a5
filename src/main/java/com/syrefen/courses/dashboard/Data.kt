/*
 * Loaded courses state; refreshing is true during a non-silent reload.
 */
package com.syrefen.courses.dashboard

import com.syrefen.api.mobile.entities.Course

data class Data(val items: List<Course>, val refreshing: Boolean) : CoursesState()

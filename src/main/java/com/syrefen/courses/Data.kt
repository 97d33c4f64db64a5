/*
 * Loaded course groups, plus whether a refresh is in progress.
 */
package com.syrefen.courses

import course.CourseGroup

data class Data(val items: List<CourseGroup>, val refreshing: Boolean)
    : ApiData()

package com.syrefen.courses

import course.CourseItem

/**
 * refreshing is true while a REFRESH request runs with the current items still held.
 */
data class Data(val items: List<CourseItem>, val refreshing: Boolean)
    : ApiData()

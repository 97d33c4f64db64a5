package com.syrefen.api

/** The courses calls under the names the definitions and course screens use. */
typealias CoursesApi = DefaultCoursesApi
typealias CoursesApiClient = DefaultCoursesApi

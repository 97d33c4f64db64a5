package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.executeRequest
import com.syrefen.api.mobile.entities.Course
import com.syrefen.api.mobile.entities.DashboardBlock
import com.syrefen.api.mobile.entities.DashboardRating
import com.syrefen.api.mobile.entities.TrackItem

/**
 * The calls of the event's dashboard: its blocks and the data of the rating, courses and tracks
 * blocks. The event is the one whose token the API's headers carry.
 */
class DashboardApi(private val service: MobileApi) {

    suspend fun getBlocks(): List<DashboardBlock> = executeRequest { service.getDashboardRequest() }

    suspend fun getDashboardRating(): DashboardRating = executeRequest { service.getDashboardRatingRequest() }

    suspend fun getCourses(): List<Course> = executeRequest { service.getCoursesRequest() }

    suspend fun getTracks(): List<TrackItem> = executeRequest { service.getDashboardTracksRequest() }
}

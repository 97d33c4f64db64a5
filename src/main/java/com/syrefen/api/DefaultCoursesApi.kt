/*
 * Wraps the course endpoints of MobileApi, sending every call through executeRequest. The two
 * lookups return what executeRequest yields, while the open and complete calls drop that value and
 * return Unit.
 */
package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.executeRequest

class DefaultCoursesApi(private val service: MobileApi) {
    suspend fun getCourseMode(projectId: Long, userId: Long?) = executeRequest {
        service.getCourseModeRequest(projectId, userId)
    }

    suspend fun getCourses() = executeRequest {
        service.getCoursesRequest()
    }

    suspend fun openCourse(courseId: Long, userId: Long?) {
        executeRequest {
            service.openCourseRequest(courseId, userId)
        }
    }

    suspend fun completeCourseStage(projectId: Long, stageId: Long, userId: Long?) {
        executeRequest {
            // The service takes stageId before projectId, the reverse of this method's parameter
            // order; openCourseStage below does the same.
            service.completeCourseStageRequest(stageId, projectId, userId)
        }
    }

    suspend fun openCourseStage(projectId: Long, stageId: Long, userId: Long?) {
        executeRequest {
            service.openCourseStageRequest(stageId, projectId, userId)
        }
    }
}

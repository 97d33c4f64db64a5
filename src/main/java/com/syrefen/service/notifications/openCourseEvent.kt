package com.syrefen.service.notifications

import android.content.Context
import androidx.room.H_2
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.chats.data.CourseEventsAction
import flow.Direction
import flow.a_2

suspend fun NotificationHandlerCourse.openCourseEvent(
  eventId: Long,
  context: Context,
  component: EventComponent.Courses,
  questId: Long?
) {
  // The dashboard must be loaded first because the action is built from it, and this call may
  // suspend.
  val dashboard = dashboardStore.dashboard(eventId)
  H_2.E(
      a_2.c(context),
      a_2.e(CourseEventsAction(dashboard, this, component, questId, 1)),
      Direction.FORWARD)
}

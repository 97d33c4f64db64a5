package com.syrefen.service.notifications

import android.content.Context
import androidx.room.H_2
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.courses.CoursesKey
import com.syrefen.createQuest
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import flow.Direction
import flow.a_2

suspend fun NotificationHandlerCourse.openCourseEvent(
  eventId: Long,
  context: Context,
  component: EventComponent.Courses,
  questId: Long
) {
  // The dashboard must be loaded first because the history is built from it, and this call may
  // suspend. The history is the dashboard (when the event has one), the courses and the course's page.
  val dashboard = dashboardStore.dashboard(eventId)
  H_2.E(
      a_2.c(context).flow,
      a_2.f(listOf(dashboard, CoursesKey(component.name, false), navigator.createQuest(questId, QuestMode.Course, QuestSource.PUSH))),
      Direction.FORWARD)
}

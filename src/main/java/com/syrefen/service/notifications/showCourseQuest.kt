package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.LocalNavigationFeature
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource

/**
 * A null questId is passed through as is, with Course mode and Notification as the source.
 */
fun showCourseQuest(navigationFeature: LocalNavigationFeature, context: Context, questId: Long?) =
    navigationFeature.showQuest(context, questId, QuestMode.Course, QuestSource.Notification)

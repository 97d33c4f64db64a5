package com.syrefen.service.notifications

import android.content.Context
import navigation.QuestNavigator as LocalNavigationFeature
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.showQuest

/**
 * Opens the course's page in Course mode, with the push as the source.
 */
fun showCourseQuest(navigationFeature: LocalNavigationFeature, context: Context, questId: Long) =
    navigationFeature.showQuest(context, questId, QuestMode.Course, QuestSource.PUSH)

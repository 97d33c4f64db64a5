/*
 * Handles a tap on a course item by opening that course as a quest in Course mode from the MY
 * source, using the navigator held by the view model's authProvider.
 */
package com.syrefen.courses

import android.view.ContextThemeWrapper
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.showQuest
import course.CourseItem

internal class CourseClickHandler(val view: CoursesView,
                         val context: ContextThemeWrapper)
    : (CourseItem, Int) -> Unit {

    override fun invoke(item: CourseItem, position: Int) {
        val viewModel = view.viewModel as CoursesViewModel
        val title = item.name

        (viewModel.authProvider as BookingItemImpl).navigator.showQuest(context, item.id, QuestMode.Course,
            QuestSource.MY, skipImportHint = title)
    }
}

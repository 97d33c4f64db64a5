/*
 * Maps Course entities into CourseItem rows and sorts them into three CourseGroup values. The
 * groups are always returned in the order in progress, not started, completed; each is present
 * even if empty and keeps input order. Summary text, colours and icon depend on status, and the
 * new flag is set only for a not-started course with no openDate.
 */
package course

import com.syrefen.api.mobile.entities.Course
import com.syrefen.app.ResourceProvider
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import kotlin.math.roundToInt

object CourseMapper {

    /**
     * Divides courses into groups by status.
     *
     * @param resources Resource provider
     * @param entities Courses to group
     */
    fun groupCourses(resources: ResourceProvider, entities: List<Course>): List<CourseGroup> {
        val started = ArrayList<CourseItem>()
        val notStarted = ArrayList<CourseItem>()
        val completed = ArrayList<CourseItem>()

        val nullResources = resources.context
        for (entity in entities) {
            // Percent of stages passed, rounded: 1 of 3 gives 33, 2 of 3 gives 67, and a course
            // with no stages gives 0 rather than dividing by zero.
            val progress = when {
                entity.stagesCount > 0 -> (entity.stagesPassed.toFloat() / entity.stagesCount * 100f).roundToInt()
                else -> 0
            }

            var summaryText = ""
            var summaryTint = 0
            var summaryIcon = 0
            var progressTint = 0

            when (entity.status) {
                Course.Status.InProgress -> {
                    summaryText = resources.format(2131951923, entity.stagesPassed, entity.stagesCount)
                    summaryTint = nullResources.getColor(2131100567)

                    // An in-progress course at 0 percent keeps the same tint as a not-started one;
                    // for example, 1 of 300 stages rounds to 0.
                    progressTint = when {
                        progress > 0 -> nullResources.getColor(S_2.b(nullResources, com.syrefen.R.attr.colorPrimary))
                        else -> nullResources.getColor(2131100567)
                    }
                }
                Course.Status.NotStarted -> {
                    summaryText = resources.format(2131951923, entity.stagesPassed, entity.stagesCount)
                    summaryTint = nullResources.getColor(2131100567)
                    progressTint = nullResources.getColor(2131100567)
                }
                Course.Status.Completed -> {
                    // Completed shows a fixed string instead of the stage counts, plus an icon.
                    summaryText = resources.getString(2131951918)
                    summaryTint = nullResources.getColor(S_2.b(nullResources, com.syrefen.R.attr.colorSecondary))
                    summaryIcon = 2131231506

                    progressTint = nullResources.getColor(S_2.b(nullResources, com.syrefen.R.attr.colorSecondary))
                }
            }
            // cover falls back to entity.cover when thumbnail is null.
            val item = CourseItem(
                entity.id, entity.name, entity.thumbnail ?: entity.cover, entity.adminMode, (entity.status == Course.Status.NotStarted) && (entity.openDate == null),
                summaryText, summaryTint, summaryIcon, progress,
                resources.format(2131952123, progress), progressTint)

            when (entity.status) {
                Course.Status.InProgress -> started.add(item)
                Course.Status.NotStarted -> notStarted.add(item)
                Course.Status.Completed -> completed.add(item)
            }
        }

        val nullOption1 = CourseGroup(resources.getString(2131951928), started)
        val nullOption2 = CourseGroup(resources.getString(2131951929), notStarted)
        val nullOption3 = CourseGroup(resources.getString(2131951926), completed)

        return listOf(nullOption1, nullOption2, nullOption3)
    }
}

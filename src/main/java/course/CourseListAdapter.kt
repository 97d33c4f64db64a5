/*
 * Shows each CourseGroup as a CourseListView row and matches groups by title. Its Int payload uses
 * bit 0 for a changed title and bit 1 for a changed course list. One RecycledViewPool, created per
 * adapter, is given to every nested list so course rows can be reused across groups.
 */
package course

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.minyushov.adapter.BaseItemAdapter
import viewholder.LocationViewHolder

class CourseListAdapter(val onCourseClick: ((CourseItem, Int) -> Unit)?) : BaseItemAdapter<LocationViewHolder, CourseGroup>(null, null, 3) {
    val viewPool = RecyclerView.RecycledViewPool()

    override fun areItemsSame(oldItem: CourseGroup, newItem: CourseGroup): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areContentsSame(oldItem: CourseGroup, newItem: CourseGroup): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: CourseGroup, newItem: CourseGroup): Any? {
        val courseGroup1 = oldItem
        val courseGroup2 = newItem

        val title = if (courseGroup1.title != courseGroup2.title) 1 shl 0
        else 0

        val courses = if (courseGroup1.courses != courseGroup2.courses) 1 shl 1
        else 0

        return title or courses
    }

    override fun bindItem(holder: LocationViewHolder, item: CourseGroup) {
        with(holder.view as CourseListView) {
            setTitle(item.title)
            setCourses(item.courses)
            // Set on every bind, so a reused view always forwards clicks to this adapter's
            // onCourseClick, which may be null.
            onCourseClickAction = onCourseClick
        }
    }

    override fun bindPayload(
        holder: LocationViewHolder,
        item: CourseGroup,
        payloads: List<Any?>
    ) {
        val (title, coursesList) = item
        val coursities = holder.view as CourseListView

        for (payload in payloads) {
            // Only the flagged parts are reapplied; a mask of 2 refreshes the courses and keeps
            // the title.
            if (((payload as Int) and (1 shl 0)) == 1 shl 0) coursities.setTitle(title)
            if ((payload and (1 shl 1)) == (1 shl 1)) coursities.setCourses(coursesList)
        }
    }

    override fun createHolder(parent: ViewGroup): LocationViewHolder {
        val courses = CourseListView(parent.context).apply {
            setViewPool(viewPool)
        }

        return LocationViewHolder(courses)
    }
}

/*
 * Builds one course group section: a title, a count of courses and a horizontal RecyclerView of
 * CourseItemAdapter rows. setCourses passes the list to itemAdapter, writes its size to the count
 * and hides the list when it is empty. setViewPool lets the parent adapter share one pool among
 * all sections.
 */
package course

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.text.platform.j
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import app.meetings.intervals.EdgeSpacingDecoration
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.minyushov.adapter.BaseItemAdapter

class CourseListView(context: Context) : ConstraintLayout(context, null, 0, 0) {

    private val courseTotal: TextView
    private val listView: RecyclerView
    private val topNames: TextView
    private val itemAdapter: j

    var onCourseClickAction: ((CourseItem, Int) -> Unit)?

    init {
        LayoutInflater.from(getContext()).inflate(2131558524, this)

        // A missing child view throws NullPointerException with its resource name during
        // construction.
        courseTotal = a5_2.a<View>(2131363068, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363068))
        listView = a5_2.a<View>(android.R.id.list, this) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(android.R.id.list))
        topNames = a5_2.a<View>(android.R.id.title, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(android.R.id.title))

        itemAdapter = j(21)

        onCourseClickAction = null

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        layoutParams = ViewGroup.LayoutParams(-1, -2)

        listView.layoutManager = linearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Row clicks go through a lambda that reads onCourseClickAction when a click happens, so
        // assigning it later still takes effect, and a null value ignores clicks.
        listView.adapter = r3_2.a(
            itemAdapter,
            arrayOf<BaseItemAdapter<*, *>>(CourseItemAdapter({ item: CourseItem, position: Int -> onCourseClickAction?.invoke(item, position) }, null, 2))
        )
        // 6dp spacing at the start and end of each item
        val spacing = 6f
        listView.addItemDecoration(EdgeSpacingDecoration(H_2.e(1, spacing).toInt(), 0, H_2.e(1, spacing).toInt(), 0))
    }

    fun setCourses(courses: List<CourseItem>) {
        itemAdapter.x(courses)

        courseTotal.text = courses.size.toString()
        val list: View = listView
        // An empty list hides the RecyclerView with GONE, while the count still shows 0.
        list.visibility = when {
            courses.isEmpty() -> View.GONE
            else -> View.VISIBLE
        }
    }

    fun setTitle(title: String) {
        topNames.text = title
    }

    fun setViewPool(viewPool: RecyclerView.RecycledViewPool) {
        listView.setRecycledViewPool(viewPool)
    }
}

/*
 * Binds CourseItem values to course row views for a BaseItemAdapter. Rows match by id and count as
 * changed when any field differs. For a changed row, getChangePayload returns an Int bitmask with
 * one bit per differing field, and bindPayload reads it back to update only those views instead of
 * rebinding the whole row through bindItem. The bit positions in the two methods must stay in
 * step. createHolder inflates the row layout and builds its binding, failing at once if a required
 * child view is missing.
 */
package course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.CourseItemBinding
import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.widget.ImageViews
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.minyushov.adapter.BaseItemAdapter

class CourseItemAdapter(func: Function2<*, *, *>, delegate: Any?, flags: Int) : BaseItemAdapter<BindingViewHolder, CourseItem>(func, delegate, flags) {
    override fun areItemsSame(oldItem: CourseItem, newItem: CourseItem): Boolean {
        // Identity is the id alone, so a renamed course is still the same row and gets a payload
        // update.
        return oldItem.id == newItem.id
    }

    /**
     * Data-class equality over every field, id included.
     */
    override fun areContentsSame(oldItem: CourseItem, newItem: CourseItem): Boolean {
        val old: CourseItem = oldItem
        val new: CourseItem = newItem
        return old == new
    }

    /**
     * Bits: 0 name, 1 cover, 2 admin, 3 new, 4 summaryText, 5 summaryTint, 6 summaryIcon, 7
     * progress, 8 progressText, 9 progressTint; a row whose name and progress changed gives 1 or
     * 128, that is 129, and identical fields give 0.
     */
    override fun getChangePayload(oldItem: CourseItem, newItem: CourseItem): Any? {
        val old: CourseItem = oldItem
        val new: CourseItem = newItem

        var nameTxt = 0
        var cover = 0
        var flag = 0
        var isNew = 0
        var progressValue = 0
        var progress = 0
        var progressTint = 0
        var text = 0
        var colorTint = 0
        var icon = 0

        if (old.name != new.name) nameTxt = 1
        if (old.cover != new.cover) cover = 1 shl 1
        if (old.admin != new.admin) flag = 1 shl 2
        if (old.new != new.new) isNew = 1 shl 3
        if (old.summaryText != new.summaryText) text = 1 shl 4
        if (old.summaryTint != new.summaryTint) colorTint = 1 shl 5
        if (old.summaryIcon != new.summaryIcon) icon = 1 shl 6
        if (old.progress != new.progress) progressValue = 1 shl 7
        if (old.progressText != new.progressText) progress = 1 shl 8
        if (old.progressTint != new.progressTint) progressTint = 1 shl 9

        return nameTxt or cover or flag or isNew or text or colorTint or icon or progressValue or progress or progressTint
    }

    override fun bindItem(holder: BindingViewHolder, item: CourseItem) {
        val binding = holder.binding as CourseItemBinding

        binding.title.text = item.name
        ImageViews.loadImage(binding.cover, item.cover)
        binding.admin.visibility = if (item.admin) View.VISIBLE else View.GONE
        binding.isNew.visibility = if (item.new) View.VISIBLE else View.GONE
        val summary = binding.summary
        summary.text = item.summaryText
        summary.setTextColor(item.summaryTint)
        // The icon is the start drawable and the other three sides get 0, meaning none; a
        // summaryIcon of 0 shows no icon.
        summary.setCompoundDrawablesRelativeWithIntrinsicBounds(item.summaryIcon, 0, 0, 0)
        val progress = binding.progress
        progress.progress = item.progress
        // progressTint colours both the indicator and the progress text, which bindPayload mirrors
        // under bit 9.
        progress.setIndicatorColor(item.progressTint)
        val progressText = binding.progressText
        progressText.text = item.progressText
        progressText.setTextColor(item.progressTint)
    }

    override fun bindPayload(holder: BindingViewHolder, item: CourseItem, payloads: List<Any?>) {
        val course = item

        // Several payloads may arrive for one bind, so each mask is applied in turn; for 129 only
        // the title and progress value are set, and the other views stay as they were.
        for (payload in payloads) {
            val flags = payload as Int
            val binding = holder.binding as CourseItemBinding

            if ((flags and (1 shl 0)) == 1 shl 0) binding.title.text = course.name
            if ((flags and (1 shl 1)) == (1 shl 1)) ImageViews.loadImage(binding.cover, course.cover)
            if ((flags and (1 shl 2)) == 1 shl 2) binding.admin.visibility = if (course.admin) View.VISIBLE else View.GONE
            if ((flags and (1 shl 3)) == (1 shl 3)) binding.isNew.visibility = if (course.new) View.VISIBLE else View.GONE
            if ((flags and (1 shl 4)) == (1 shl 4)) binding.summary.text = course.summaryText
            if ((flags and (1 shl 5)) == (1 shl 5)) binding.summary.setTextColor(course.summaryTint)
            if ((flags and (1 shl 6)) == 1 shl 6) binding.summary.setCompoundDrawablesRelativeWithIntrinsicBounds(
                course.summaryIcon, 0, 0, 0)
            if ((flags and (1 shl 7)) == (1 shl 7)) binding.progress.progress = course.progress
            if ((flags and (1 shl 8)) == (1 shl 8)) binding.progressText.text = course.progressText
            if ((flags and (1 shl 9)) == (1 shl 9)) {
                binding.progress.setIndicatorColor(course.progressTint)
                binding.progressText.setTextColor(course.progressTint)
            }
        }
    }

    override fun createHolder(parent: ViewGroup): BindingViewHolder {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(2131558521, parent, false)

        // Each child lookup throws NullPointerException naming the missing resource, so a layout
        // without the view fails when the holder is created rather than during binding.
        val admin = a5_2.a<View>(2131361962, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361962))
        val cover = a5_2.a<View>(2131363074, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363074))
        val isNew = a5_2.a<View>(2131364696, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364696))
        val progressText = a5_2.a<View>(2131365518, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131365518))
        val progress = a5_2.a<View>(android.R.id.progress, view) as CircularProgressIndicator?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(android.R.id.progress))
        val summary = a5_2.a<View>(android.R.id.summary, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(android.R.id.summary))
        val title = a5_2.a<View>(android.R.id.title, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(android.R.id.title))

        // The root must be a ConstraintLayout for this cast to succeed.
        val binding = CourseItemBinding(view as ConstraintLayout, admin, cover, isNew, progressText, progress, summary, title)
        return BindingViewHolder(binding)
    }
}

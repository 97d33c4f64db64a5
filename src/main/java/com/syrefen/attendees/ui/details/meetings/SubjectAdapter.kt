/*
 * Shows SubjectItem rows that hold only a subject, with a divider and an icon that appear together
 * with the text. Rows match on id, and count as unchanged only when the data class fields are
 * equal.
 */
package com.syrefen.attendees.ui.details.meetings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrefen.ui.recycler.BindingViewHolder
import com.minyushov.adapter.DiffAdapter
import layoutbinding.ItemSubjectBinding

class SubjectAdapter(

) : DiffAdapter<BindingViewHolder, SubjectItem>() {

    override fun areItemsTheSame(oldItem: SubjectItem, newItem: SubjectItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: SubjectItem, newItem: SubjectItem): Boolean {
        return oldItem == newItem
    }

    override fun createViewHolder(parent: ViewGroup): BindingViewHolder {
        val binding = ItemSubjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return BindingViewHolder(binding)
    }

    override fun bind(holder: BindingViewHolder, data: SubjectItem) {
        // The cast relies on every holder coming from createViewHolder above.
        val binding = holder.binding as ItemSubjectBinding

        with (binding) {
            val subject = data.subject
            subjectView.text = subject

            // A null or empty subject hides the divider, icon and text together, collapsing the
            // row. The else branch restores all three on recycled rows.
            if (subject.isNullOrEmpty()) {
                divider.visibility = View.GONE
                subjectIconView.visibility = View.GONE
                subjectView.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
                subjectIconView.visibility = View.VISIBLE
                subjectView.visibility = View.VISIBLE
            }
        }
    }
}

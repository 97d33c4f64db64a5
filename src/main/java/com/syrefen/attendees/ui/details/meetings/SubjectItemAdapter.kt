/*
 * Renders MeetingSubjectItem rows as a divider, an icon and the subject text, all hidden together
 * when the subject is null or empty. Required child views are looked up once, when a holder is
 * created. Diffing matches items by id and treats any field change as new content to rebind.
 */
package com.syrefen.attendees.ui.details.meetings

import com.syrefen.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.minyushov.adapter.a_2

import layoutbinding.ItemSubjectBinding

class SubjectItemAdapter :

    a_2<BindingViewHolder, MeetingSubjectItem>(null, null, 3) {

    override fun g(parent: ViewGroup): BindingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.meeting_subject, parent, false)

        // A missing id throws NullPointerException naming the resource. The divider is kept in the
        // binding because e toggles its visibility.
        val divider: View = a5_2.a(2131363175, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363175))
        // Only checked for presence, not kept in the binding
        a5_2.a<TextView>(2131366160, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366160))
        val subjectIconView: ImageView = a5_2.a(2131366218, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366218))
        val subjectView: TextView = a5_2.a(2131366219, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131366219))

        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        return ItemSubjectBinding(view as ConstraintLayout, divider, subjectIconView, subjectView)
            .run { BindingViewHolder(this) }
    }

    override fun a(oldItem: MeetingSubjectItem, newItem: MeetingSubjectItem): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: MeetingSubjectItem, newItem: MeetingSubjectItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun e(holder: BindingViewHolder, item: MeetingSubjectItem) {
        (holder.binding as ItemSubjectBinding).run {
            val subject = item.subject

            // Set even when the subject will be hidden, so a recycled holder never shows an
            // earlier row's subject.
            subjectView.text = subject

            // For example, a subject of "" or null hides the divider, icon and text, while
            // "Budget" shows all three.
            val showSubject = !subject.isNullOrEmpty()

            divider.isVisible = showSubject
            subjectIconView.isVisible = showSubject
            subjectView.isVisible = showSubject
        }
    }
}

/*
 * Inflates the layout for one poll row and shows a poll's name and a colored status badge. The
 * init block checks that each required child view exists, and throws a NullPointerException naming
 * the resource of any missing view. It then stores the name and status text views in binding, and
 * setName and setStatus read them back from its w and x fields. For active polls setStatus hides
 * the badge. For other statuses it shows the badge with a text and a color, and a translucent tint
 * of that color fills the badge background.
 */
package com.syrefen.ui.session.polls

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.syrefen.R
import com.syrefen.polls.data.SessionPoll
import com.syrefen.withAlpha
import com.google.common.reflect.m_2

class SessionPollItemView(context: Context) : ConstraintLayout(context, null, 0) {

    val binding: m_2

    init {
        // Passing this as root attaches the inflated children to this layout, so the lookups below
        // can find them.
        LayoutInflater.from(context).inflate(R.layout.session_poll_item, this)
        // These three lookups keep no reference and only fail early when the views are absent.
        findRequiredView<View>(2131362113)
        findRequiredView<ImageView>(2131362756)
        findRequiredView<View>(2131363599)
        val nameView = findRequiredView<TextView>(R.id.poll_name)
        val statusView = findRequiredView<TextView>(R.id.poll_status)
        // w holds the name view, x the status view
        binding = m_2(this, nameView, statusView, 8)
    }

    //region    // View

    private fun setStatusColor(color: Int) {
        with(binding) {
            (x as TextView).setTextColor(color)
            // The background uses the same color at 10% alpha, so the badge shows as a pale fill
            // behind text in the full color.
            ViewCompat.setBackgroundTintList(x as TextView, ColorStateList.valueOf(color.withAlpha(0.1f)))
        }
    }

    //endregion

    //region    // Public methods

    fun setName(name: String) {
        (binding.w as TextView).text = name
    }

    /**
     * Any status other than Active or Cancelled falls through to the started badge.
     */
    fun setStatus(status: SessionPoll.Status) {
        when (status) {
            SessionPoll.Status.Active -> with(binding) {
                (x as TextView).visibility = GONE
            }
            SessionPoll.Status.Cancelled -> with(binding) {
                (x as TextView).run {
                    visibility = VISIBLE
                    setText(R.string.sessionPollsStatusCancelled)
                    setStatusColor(ContextCompat.getColor(context, R.color.atomic_tangerine))
                }
            }
            else -> with(binding) {
                (x as TextView).run {
                    visibility = VISIBLE
                    setText(R.string.sessionPollsStatusStarted)
                    setStatusColor(ContextCompat.getColor(context, R.color.warm_sunset))
                }
            }
        }
    }

    //endregion

    //region    // Private methods

    private fun <T : View> findRequiredView(id: Int) = findViewById<T>(id) ?: throw NullPointerException(
        "Missing required view with ID: ${resources.getResourceName(id)}"
    )

    //endregion
}

/*
 * When run, hides either the days list or the locations list in the owner's binding by setting it
 * to GONE, so the list also gives up its layout space. The task changes nothing until it is run.
 */
package com.syrefen.ui.schedule.regular.sessions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HideRecyclerViewTask(
    val owner: RegularScheduleSessionsView,
    val kind: Int
) : Runnable {

    // Kind 0 hides the days list, any other kind hides the locations list.
    override fun run() {
        when (kind) {
            0 -> {
                // The cast throws if the binding field is not a RecyclerView.
                val daysRecyclerView: View = owner.binding.daysRecyclerView as RecyclerView
                daysRecyclerView.visibility = View.GONE
            }
            else -> {
                val locationsRecyclerView: View = owner.binding.locationsRecyclerView as RecyclerView
                locationsRecyclerView.visibility = View.GONE
            }
        }
    }
}

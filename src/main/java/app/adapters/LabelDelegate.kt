/*
 * Delegate for QuestCompletedHeader rows. g inflates quest_label into a LocationViewHolder, e
 * leaves it untouched, and a and b return true for every pair.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrefen.R

import androidx.recyclerview.widget.RecyclerView.ViewHolder as T0_2

import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2

import viewholder.LocationViewHolder

class LabelDelegate : a_2<T0_2, QuestCompletedHeader>() {

    override fun a(oldItem: QuestCompletedHeader, newItem: QuestCompletedHeader): Boolean {
        return true
    }

    override fun b(oldItem: QuestCompletedHeader, newItem: QuestCompletedHeader): Boolean {
        return true
    }

    override fun e(viewHolder: T0_2, item: QuestCompletedHeader) {

    }

    override fun g(parent: ViewGroup): T0_2 {
        val layoutInflater = LayoutInflater.from(parent.context)

        // No parent is passed, so the list assigns the layout params when the view is attached.
        val view: View = layoutInflater.inflate(R.layout.quest_label, null, false)
        return LocationViewHolder(view)
    }
}

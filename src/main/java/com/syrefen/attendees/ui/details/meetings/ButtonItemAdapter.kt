/*
 * Supplies a list row that is a flat-styled button labelled with the schedule text. The rows carry
 * no per-item data, so binding does nothing.
 */
package com.syrefen.attendees.ui.details.meetings

import com.syrefen.R
import android.view.ContextThemeWrapper
import android.view.ViewGroup

import com.google.android.material.button.MaterialButton
import com.minyushov.adapter.a_2


import viewholder.LocationViewHolder

class ButtonItemAdapter(
    onItemClick: Function2<Any?, Any?, Unit>?,
    callbacks: Function2<Any?, Any?, Unit>?,
    flags: Int
) : a_2<LocationViewHolder, ApiItem>(onItemClick, callbacks, flags) {

    override fun g(parent: ViewGroup) = LocationViewHolder(

        MaterialButton(ContextThemeWrapper(parent.context, R.style.EventTheme_ButtonFlat), null)
            .apply {
                setText(R.string.list_schedule)
            }
    )

    /**
     * Both comparisons return true, so diffing treats every pair of these rows as the same item
     * with unchanged content.
     */
    override fun a(oldItem: ApiItem, newItem: ApiItem) = true

    override fun b(oldItem: ApiItem, newItem: ApiItem) = true

    override fun e(holder: LocationViewHolder, item: ApiItem) = Unit
}

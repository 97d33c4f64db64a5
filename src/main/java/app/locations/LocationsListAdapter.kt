/*
 * Builds a LocationItemView per holder and binds each item's empty flag. The label is shown or
 * hidden by that flag, and a click that invokes state is wired only when the row is not empty. c
 * returns 1 when the flag changes, and f re-applies the same setup for payloads with bit 1 set.
 */
package app.locations

import android.view.ViewGroup
import com.syrefen.meetings.ui.locations.list.LocationHeaderItem
import viewholder.LocationViewHolder

internal class LocationsListAdapter(val state: () -> Unit) : com.minyushov.adapter.a_2<LocationViewHolder, LocationHeaderItem>(null, null, 3) {

    override fun a(oldItem: LocationHeaderItem, newItem: LocationHeaderItem): Boolean {
        // Items match only when their empty flags are equal.
        return oldItem.empty == newItem.empty
    }

    override fun b(oldItem: LocationHeaderItem, newItem: LocationHeaderItem): Boolean {
        return true
    }

    override fun c(oldItem: LocationHeaderItem, newItem: LocationHeaderItem): Any {
        // For example, an old value of true and a new value of false give 1, and equal flags give
        // 0.
        return if (oldItem.empty != newItem.empty) 1 else 0
    }

    override fun e(holder: LocationViewHolder, item: LocationHeaderItem) {

        with(holder.view as LocationItemView) {

            setEmpty(item.empty)

            if (item.empty) {
                // An empty row drops its listener so a click cannot reach state.
                binding.label.setOnClickListener(null)
                return
            }

            binding.label.setOnClickListener(CallbackClickListener(this@LocationsListAdapter, 1))
        }
    }

    override fun f(holder: LocationViewHolder, item: LocationHeaderItem, payloads: MutableList<Any>) {

        payloads.forEach { payload ->

            // Payload bit 1 marks a change of the empty state.
            if ((payload as Int) and 1 == 1) {

                with(holder.view as LocationItemView) {

                    setEmpty(item.empty)

                    if (item.empty) {
                        binding.label.setOnClickListener(null)
                        // return@with leaves only this payload's block, so later payloads are
                        // still processed.
                        return@with
                    }

                    binding.label.setOnClickListener(CallbackClickListener(this@LocationsListAdapter, 0))
                }
            }
        }
    }

    override fun g(parent: ViewGroup): LocationViewHolder {
        return LocationViewHolder(LocationItemView(parent.context))
    }
}

/*
 * Delegate for AddItem that inflates a placeholder layout and binds nothing, handing its three
 * constructor arguments straight to ItemDelegate.
 */
package app.meetings.intervals

import com.syrefen.R
import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrefen.meetings.ui.intervals.AddItem
import com.minyushov.adapter.ItemDelegate
import viewholder.LocationViewHolder

internal class PlaceholderAdapter(
    function: Function2<*, *, *>?,
    scope: Function2<*, *, *>?,
    size: Int,
) : ItemDelegate<LocationViewHolder, AddItem>(function, scope, size) {
    /**
     * Every AddItem counts as the same item with the same contents, so diffing never rebinds it.
     */
    override fun areContentsTheSame(
        oldItem: AddItem,
        newItem: AddItem,
    ) = true

    override fun areItemsTheSame(
        oldItem: AddItem,
        newItem: AddItem,
    ) = true

    override fun onBindViewHolder(
        holder: LocationViewHolder,
        item: AddItem,
    ) {
        // Nothing to bind.
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        LocationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.l_placeholder, parent, false),
        )
}

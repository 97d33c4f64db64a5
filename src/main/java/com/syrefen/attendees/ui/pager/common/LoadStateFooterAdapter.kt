package com.syrefen.attendees.ui.pager.common

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import viewholder.LocationViewHolder

/**
 * The footer of an attendee list: the error of a page that failed to load, with a retry button.
 */
internal class LoadStateFooterAdapter(private val retry: () -> Unit) : LoadStateAdapter<LocationViewHolder>() {

    /**
     * Only a failed load shows. A progress row while the list is still empty would be the list's
     * first row, and the rows loaded before it would leave the list scrolled to its end.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean = loadState is LoadState.Error

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LocationViewHolder =
        LocationViewHolder(AttendeesLoadingView(parent.context).apply { setRetryAction(retry) })

    override fun onBindViewHolder(holder: LocationViewHolder, loadState: LoadState) {
        (holder.itemView as AttendeesLoadingView).setState(loadState)
    }
}

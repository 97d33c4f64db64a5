package com.syrefen.attendees.ui.pager.common

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import viewholder.LocationViewHolder

/**
 * The footer of an attendee list: progress while the next page loads, its error with a retry
 * button when it fails.
 */
internal class LoadStateFooterAdapter(private val retry: () -> Unit) : LoadStateAdapter<LocationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LocationViewHolder =
        LocationViewHolder(AttendeesLoadingView(parent.context).apply { setRetryAction(retry) })

    override fun onBindViewHolder(holder: LocationViewHolder, loadState: LoadState) {
        (holder.itemView as AttendeesLoadingView).setState(loadState)
    }
}

/*
 * Handles clicks for several widgets through one listener, where type picks both the branch and
 * the class that owner is cast to. Type 1 edits a map of per-group track overrides in place and
 * then calls a() on the view. Type 2 turns a RecyclerView child into its adapter position and item
 * for a callback registered by view type. Type 3 sends the pressed dialog button's message and
 * then a dismiss message.
 */
package ui.listeners

import actions.ActionModeHandle
import android.os.Message
import android.view.View
import android.widget.CheckedTextView
import androidx.appcompat.widget.Toolbar
import androidx.media3.ui.TrackSelectionView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as T0_2
import app.matrix.TrackOverride
import app.matrix.TrackSet
import com.google.common.collect.ImmutableList
import controls.ViewSelector
import dialog.DialogButtonController
import presentation.AttendeesInteractor
import presentation.FeedPostsViewModel

/**
 * owner must be the class the type branch expects; a mismatch surfaces as ClassCastException on
 * the first click, not at construction.
 */
class ClickDispatcher(
    val owner: Any, val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // When performAction with flag 0 reports that nothing was done, the item is
                // checked directly instead.
                val itemView = view as MessageWithAuthorItem
                val item = itemView.itemData
                val strategy: NavigationItemsView = owner as com.google.android.material.navigationrail.b_2
                val performedSelect: Boolean =
                    strategy.menu.performAction(item, strategy.presenter, 0)
                if (!performedSelect) item.setChecked(true)
            }

            1 -> {
                val trackSelectionView = owner as TrackSelectionView

                @Suppress("UNCHECKED_CAST")
                val trackSelectionOverrides = trackSelectionView.A as HashMap<TrackSet, TrackOverride>
                // A click on the view held in w sets F to true and a click on x sets it to false;
                // both clear every override, and any other click also resets F.
                if (view === trackSelectionView.w) {
                    trackSelectionView.F = true
                    trackSelectionOverrides.clear()
                } else if (view === trackSelectionView.x) {
                    trackSelectionView.F = false
                    trackSelectionOverrides.clear()
                } else {
                    trackSelectionView.F = false
                    val info = view!!.tag as FeedPostsViewModel
                    val track = info.track
                    val group: TrackSet = track.group
                    val override = trackSelectionOverrides.get(group)
                    val trackIndex: Int = info.trackIndex
                    // No override exists for this group yet. When C is false, other groups'
                    // overrides are dropped first: with {g1:[0]}, a click on track 2 of g2 leaves
                    // {g2:[2]}, while with C true it leaves {g1:[0], g2:[2]}.
                    if (override == null) {
                        if (!trackSelectionView.C && trackSelectionOverrides.size > 0) {
                            trackSelectionOverrides.clear()
                        }
                        trackSelectionOverrides.put(
                            group,
                            TrackOverride(
                                group,
                                ImmutableList.of(trackIndex)
                            )
                        )
                    } else {
                        // Overrides built here may hold an ImmutableList, so the indices are
                        // copied into an ArrayList before adding or removing.
                        val trackIndices: MutableList<Int> =
                            ArrayList<Int>(override.trackIndices)
                        val isCurrentlySelected = (view as CheckedTextView).isChecked
                        val isAdaptiveAllowed: Boolean =
                            trackSelectionView.B && track.adaptiveSupported
                        val isAdaptive: Boolean =
                            isAdaptiveAllowed || ((trackSelectionView.C) && (trackSelectionView.z.size > 1))
                        // A checked track is removed only when isAdaptive holds; otherwise a click
                        // on it changes nothing.
                        if (isCurrentlySelected && isAdaptive) {
                            // Remove the track from the override.
                            trackIndices.remove(trackIndex)
                            // remove takes the value trackIndex, not a position, so [1, 3] minus 3
                            // gives [1]. Removing the last index drops the group's override
                            // instead of storing an empty one.
                            if (trackIndices.isEmpty()) {
                                trackSelectionOverrides.remove(group)
                            } else {
                                trackSelectionOverrides.put(
                                    group,
                                    TrackOverride(
                                        group,
                                        trackIndices
                                    )
                                )
                            }
                        } else if (!isCurrentlySelected) {
                            // With isAdaptiveAllowed the track joins the selection, so [1] becomes
                            // [1, 3]; otherwise [1] is replaced by [3].
                            if (isAdaptiveAllowed) {
                                // Add in to an existing override.
                                trackIndices.add(trackIndex)
                                trackSelectionOverrides.put(
                                    group,
                                    TrackOverride(
                                        group,
                                        trackIndices
                                    )
                                )
                            } else {
                                // Replace with an override including only this track.
                                trackSelectionOverrides.put(
                                    group,
                                    TrackOverride(
                                        group,
                                        ImmutableList.of(trackIndex)
                                    )
                                )
                            }
                        }
                    }
                }
                // Runs after every type 1 click, including the w and x cases.
                trackSelectionView.a()
            }

            2 -> {
                // The clicked view must be a direct child of a RecyclerView, or
                // IllegalArgumentException is thrown.
                val parent = (view!!.getParent() as? RecyclerView?)
                    ?: throw IllegalArgumentException(
                        ("View " + view + " is not a direct child of RecyclerView")
                    )

                val holder: T0_2 = parent.getChildViewHolder(view)
                val dataSourceAdapterHolder =
                    (owner as AttendeesInteractor).delegates as androidx.compose.ui.text.platform.j

                @Suppress("UNCHECKED_CAST")
                val f = dataSourceAdapterHolder.n(holder.getItemViewType()).b as ((Any?, Int) -> Unit)?
                if (f != null) {
                    val p = holder.getBindingAdapterPosition()
                    // getBindingAdapterPosition returns NO_POSITION while the holder has no
                    // adapter position, for example after its item was removed; the click is then
                    // dropped, so getItem never sees -1.
                    if (p != RecyclerView.NO_POSITION) {
                        val dataSource =
                            (owner as AttendeesInteractor).dataSource as com.minyushov.adapter.d_2

                        f.invoke(dataSource.getItem(p), p)
                    }
                }
            }

            3 -> {
                val helper = (owner as DialogButtonController)
                val defaultMessage = helper.positiveMessage
                val favoritesMessage = helper.negativeMessage
                val removeFavoritesMessage = helper.neutralMessage
                // The first button that matches the clicked view and has a stored message wins.
                // Message.obtain(Message) copies it, so the stored message stays usable for later
                // clicks.
                val msg =
                    if (view === helper.positiveButton && defaultMessage != null) Message.obtain(
                        defaultMessage
                    ) else {
                        (if (view === helper.negativeButton && favoritesMessage != null) Message.obtain(
                            favoritesMessage
                        ) else {
                            (if (view === helper.neutralButton && removeFavoritesMessage != null) Message.obtain(
                                removeFavoritesMessage
                            ) else null)
                        })
                    }
                // The dismiss message is sent on every click in this branch, even when no button
                // message was found.
                msg?.sendToTarget()
                // Message code 1 asks the handler to dismiss the dialog.
                helper.handler
                    .obtainMessage(1, helper.dialog)
                    .sendToTarget()
            }

            4 ->
                (owner as ViewSelector).select(view, true)

            // Any type above 5 treats owner as a Toolbar, and the ?. calls skip the collapse when
            // j0 or its expandedItem is null.
            5 ->
                (owner as ActionModeHandle).finish()

            else ->
                (owner as Toolbar).j0?.expandedItem?.collapseActionView()
        }
    }
}

/*
 * Builds the meetings list screen as a vertical LinearLayout. It inflates its layout, gathers the
 * required children into a binding, and wires the toolbar menu, list adapter and two buttons to
 * listener objects that call back into the presenter. The presenter is tied to the window:
 * attaching binds this view, detaching cancels the child coroutines of the presenter's scope and
 * clears its view, and resuming reports the view as appeared. The presenter pushes state back
 * through setMeetings and setTitle, and setMeetings also switches between the list and the empty
 * layout.
 */
package com.syrefen.meetings.ui.list

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.R
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.recycler.RecyclerDecoration
import com.syrefen.ui.view.UnavailableDataView
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_barcode.q0_2
import compat.ContextServices
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import databinding.EndlessScheduleEventBinding
import kotlinx.coroutines.cancelChildren
import viewbinding.ButtonBinding

@SuppressLint("ViewConstructor")
public class MeetingsView(
    context: flow.o_2
) : LinearLayout(context, null, 0),
    MeetingsScreen,
    FlowNavigator,
    ScreenViewEventSource {

    /**
     * Assigned from outside; every use casts it to MeetingsPresenter, so another
     * MeetingsPresenterBase subtype fails with ClassCastException.
     */
    public lateinit var presenter: MeetingsPresenterBase

    public override val screenViewEvent: ScreenViewEvent =
        ScreenViewEvent("Meetings: My meetings", null)

    internal val binding: EndlessScheduleEventBinding

    private val differ: androidx.compose.ui.text.platform.j

    init {

        inflate(
            context,
            R.layout.meetings_view,
            this
        )

        // Each lookup throws if its id is missing, so a layout without any of these views fails
        // during construction; the image and text are only checked, not kept.
        val add = requireChild<Button>(R.id.add)
        val emptyView = requireChild<ConstraintLayout>(R.id.emptyView)
        val meetingsView = requireChild<RecyclerView>(R.id.meetingsView)
        requireChild<ImageView>(R.id.emptyImage)
        requireChild<TextView>(R.id.emptyText)
        val settings = requireChild<Button>(R.id.settings)
        val settingsBinding = ButtonBinding(settings, 9)
        val toolbar = requireChild<Toolbar>(R.id.toolbar)
        val unavailableView = requireChild<UnavailableDataView>(R.id.unavailableView)

        // The settings button goes into the binding wrapped in ButtonBinding, not as the raw
        // Button.
        binding =
            EndlessScheduleEventBinding(
                this,
                add,
                emptyView,
                meetingsView,
                settingsBinding,
                toolbar,
                unavailableView
            )

        differ = androidx.compose.ui.text.platform.j(21)

        fitsSystemWindows = true

        orientation = VERTICAL

        layoutParams =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )

        // The add menu item and the add button both open the same attendee search.
        toolbar.run {

            inflateMenu(R.menu.meetings_view_menu)

            setOnMenuItemClickListener(
                MeetingsMenuListener(this@MeetingsView)
            )
        }

        meetingsView.layoutManager =
            context.linearLayoutManager(reverseLayout = false)

        // MeetingsAttendeeItem gets the kind 1 handler, which opens a meeting's attendee, while
        // MeetingsAdapter gets the kind 0 handler, which opens settings.
        meetingsView.adapter =
            r3_2.a(
                differ,
                arrayOf(
                    MeetingsAttendeeItem(MeetingsActionHandler(this@MeetingsView, 1)),
                    MeetingsAdapter(MeetingsActionHandler(this@MeetingsView, 0), null, 2)
                )
            )

        // Kind 0 sends the settings button to onSettingsClicked, and kind 1 makes the add button
        // open the attendee search.
        settings.setOnClickListener(MeetingsClickListener(this@MeetingsView, 0))
        add.setOnClickListener(MeetingsClickListener(this@MeetingsView, 1))
    }

    // Looks up a child view of the inflated layout, failing with the resource name if it is absent
    private fun <T : View> requireChild(id: Int): T {
        @Suppress("UNCHECKED_CAST")
        return a5_2.a(id, this) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    override fun onEnter() = Unit

    override fun onResume() {
        (presenter as MeetingsPresenter).onViewAppeared()
    }

    override fun onPause() = Unit

    override fun onExit() = Unit

    override fun onRemove() = Unit

    override suspend fun prepare() =
        Unit

    override public fun onAttachedToWindow() {

        super.onAttachedToWindow()

        (presenter as MeetingsPresenter).bind(this)
    }

    override public fun onDetachedFromWindow() {

        super.onDetachedFromWindow()

        (presenter as MeetingsPresenter).apply {

            // Cancelling only the children leaves the scope usable, so work can launch again after
            // a later attach binds the view.
            scope.coroutineContext.cancelChildren()
            // Clearing the reference stops the presenter from holding or updating a detached view.
            view = null
        }
    }

    public fun setMeetings(
        data: MeetingsData
    ) {

        differ.x(data.items).also {
            // A new RecyclerDecoration built from data.layouts is added on every call, with a
            // fixed colour resource for its drawable.
            q0_2.a(binding.meetingsView)
            binding.meetingsView.addItemDecoration(RecyclerDecoration(data.layouts, ColorDrawable(ContextServices.getColor(context, 2131099835))))

            // Switches between the list and the empty state once the new items are applied
            if (data.items.isEmpty()) {
                binding.meetingsView.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.meetingsView.visibility = View.VISIBLE
            }
        }
    }

    public fun setTitle(
        title: String
    ) {
        binding.toolbar.setTitle(title)
    }
}

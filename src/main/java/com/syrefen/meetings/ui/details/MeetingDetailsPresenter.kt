package com.syrefen.meetings.ui.details

import android.view.View
import com.syrefen.meetings.MeetingAction
import com.syrefen.meetings.R
import com.syrefen.meetings.ui.MeetingDetailsScopeModel
import com.syrefen.network.NetworkException
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import flow.a_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import navigation.FlowContext

/** The presenter of the meeting details screen, as [MeetingDetailsView] holds it. */
interface MeetingDetailsPresenterBase

/** An error the details screen shows in a dialog. */
class ErrorMessage(val message: String)

/** The time field: empty (the "choose a time" row) or the chosen time. */
interface DateFieldState

object EmptyDateState : DateFieldState

/** The place field: empty (the "choose a place" row) or the chosen place. */
interface LocationFieldState

object EmptyLocationState : LocationFieldState

/** The subject field: hidden, or shown with the subject. */
interface ThemeFieldState

object HiddenThemeState : ThemeFieldState

/**
 * The meeting details screen's presenter: shows the meeting of [model] (the time and place chosen
 * in the pickers of its scope) and sends it for [action]: a new invitation, a confirmation of the
 * attendee's invitation, or another time or place. [host] is the Flow context the pickers open in.
 */
internal class MeetingDetailsPresenter(
    val model: MeetingDetailsModel,
    val host: FlowContext,
    val action: MeetingAction,
) : MeetingDetailsPresenterBase {

    val scope = MainScope()

    /** The view while it is shown. */
    var view: MeetingDetailsView? = null

    /**
     * The time and place of the meeting as read, which confirming keeps; the scope keeps them while
     * the pickers are open (the details come back in a view and presenter of their own).
     */
    private var stored by model.meeting::stored

    fun bind(view: MeetingDetailsView) {
        this.view = view
        scope.launch {
            try {
                model.reload()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                view.resetAndHideDetailsBlock()
                view.showError(ErrorMessage(errorText(e)))
                return@launch
            }
            if (stored == null && action != MeetingAction.INVITE) stored = model.meeting.date to model.meeting.meeting
            render(view)
            view.resetAndHideDetailsBlock()
        }
    }

    /** Shows the meeting's attendee, time, place and subject, and the button its state calls for. */
    fun render(view: MeetingDetailsView) {
        val meeting = model.meeting
        val date: DateFieldState = meeting.date?.let { NonEmptyDateState(it, false, changed(it, stored?.first)) } ?: EmptyDateState
        val place: LocationFieldState = meeting.meeting?.let { NonEmptyLocationState(it.name, changed(it, stored?.second)) } ?: EmptyLocationState
        val theme: ThemeFieldState = if (action == MeetingAction.INVITE || !model.subject.isNullOrEmpty()) {
            VisibleThemeState(model.subject.orEmpty(), action == MeetingAction.INVITE)
        } else HiddenThemeState
        with(view.binding) {
            nameLabel.text = model.attendeeName
            detailsBinding.label.setText(R.string.meetings_details_choose_time)
            contentBinding.label.setText(R.string.meetings_details_choose_place)
            headerBinding.root.visibility = if (date is NonEmptyDateState) View.VISIBLE else View.GONE
            detailsBinding.root.visibility = if (date is NonEmptyDateState) View.GONE else View.VISIBLE
            footerBinding.root.visibility = if (place is NonEmptyLocationState) View.VISIBLE else View.GONE
            contentBinding.root.visibility = if (place is NonEmptyLocationState) View.GONE else View.VISIBLE
            inputField.visibility = if (theme is VisibleThemeState) View.VISIBLE else View.GONE
        }
        if (date is NonEmptyDateState) {
            view.setDate(date.date)
            view.setDateHighlighted(date.isHighlighted)
        }
        if (place is NonEmptyLocationState) {
            view.setLocation(place.location)
            view.setLocationHighlighted(place.isHighlighted)
        }
        if (theme is VisibleThemeState && view.binding.inputField.text.toString() != theme.theme) {
            view.setTheme(theme.theme)
            view.setThemeEditable(theme.isEditable)
        }
        val changed = date is NonEmptyDateState && date.isHighlighted || place is NonEmptyLocationState && place.isHighlighted
        // The main button: send the invitation, confirm the attendee's, or send another time or place.
        val button = when {
            action == MeetingAction.INVITE -> 2
            meeting.status == MeetingDetailsScopeModel.Status.NEED_CONFIRMATION && !changed -> 1
            else -> 0
        }
        with(view.binding) {
            actionButton.setText(when (button) {
                2 -> R.string.meetings_details_send
                1 -> R.string.meetings_details_confirm
                else -> R.string.meetings_details_suggest
            })
            actionButton.setOnClickListener(DetailsClickListener(view, button))
            secondaryButton.visibility = if (button == 1) View.VISIBLE else View.GONE
        }
        view.setPositiveButtonEnabled(date is NonEmptyDateState && place is NonEmptyLocationState && (button != 0 || changed))
    }

    private fun changed(value: Any, stored: Any?) = action != MeetingAction.INVITE && value != stored

    suspend fun sendInvitation() = send { model.sendInvitation() }

    suspend fun confirmMeeting() = send { model.coordinate() }

    suspend fun suggestAnotherTime() = send { model.coordinate() }

    /** Suggesting another time than the attendee's: the time picker. */
    suspend fun openAdvanced() {
        a_2.c(host.context).e(com.syrefen.meetings.ui.date.MeetingDateScreen(model.meeting, model.attendeeId))
    }

    /** The place rows (its given name says attendee; the rows it is set on are the place's): the place picker. */
    fun onAttendeeClick() {
        a_2.c(host.context).e(com.syrefen.meetings.ui.locations.list.MeetingLocationsKey(model.eventId, model.attendeeId))
    }

    /** Sends the meeting, then goes back to where the details were opened from; an error is shown. */
    private suspend fun send(request: suspend () -> Unit) {
        val view = view ?: return
        view.binding.loadingView.showProgress()
        view.binding.loadingView.visibility = View.VISIBLE
        try {
            request()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            view.resetAndHideDetailsBlock()
            view.showError(ErrorMessage(errorText(e)))
            return
        }
        view.resetAndHideDetailsBlock()
        a_2.c(host.context).goBack()
    }

    private fun errorText(e: Throwable): String =
        if (e is NetworkException) y3_2.a(e, host.context) else host.context.getString(R.string.meetings_details_error)
}

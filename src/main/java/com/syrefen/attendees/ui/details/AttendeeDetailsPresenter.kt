package com.syrefen.attendees.ui.details

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.ContactsContract
import com.syrefen.R
import com.syrefen.attendees.data.AttendeeContact
import com.syrefen.imageviewer.ImageViewerKey
import flow.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The attendee screen's presenter: loads the attendee while [view] is bound and shows its header,
 * tabs and favourite state; the toolbar's star, the options menu and the photo act through it.
 */
internal class AttendeeDetailsPresenter(
    val model: AttendeeDetailsModel,
    private val context: o_2,
) {
    var view: AttendeeDetailsView? = null

    private var scope: CoroutineScope? = null

    fun bind(view: AttendeeDetailsView) {
        this.view = view
        val scope = MainScope().also { scope = it }
        view.showTabs(model.tabs(), model.selectedTab)
        combine(model.attendee.filterNotNull(), model.nameOrder()) { attendee, order -> model.header(attendee, order) }
            .onEach { header -> view.showHeader(header) }
            .launchIn(scope)
        model.favorite().onEach { view.setFavoriteChecked(it) }.launchIn(scope)
        model.events.onEach { view.showError(it) }.launchIn(scope)
        updateAttendee()
    }

    fun unbind() {
        scope?.cancel()
        scope = null
        view = null
    }

    fun updateAttendee() {
        scope?.launch { model.update() }
    }

    fun onFavoriteButtonChecked(checked: Boolean) {
        val attendee = model.attendee.value ?: return
        scope?.launch { model.setFavorite(attendee, checked) }
    }

    /** The actions of the header's options button. */
    fun headerItems(): List<AttendeeAction> = listOf(AddAction.instance)

    fun onOptionClicked(action: AttendeeAction) {
        val attendee = model.attendee.value ?: return
        if (action is AddAction) {
            saveToContacts(model.contact(attendee, view?.name ?: ""))
        }
    }

    /** Hands the attendee's card to the phone's contacts app as a new contact. */
    private fun saveToContacts(contact: AttendeeContact) {
        val intent = Intent(ContactsContract.Intents.Insert.ACTION)
            .setType(ContactsContract.RawContacts.CONTENT_TYPE)
            .putExtra(ContactsContract.Intents.Insert.NAME, contact.name)
        contact.phone?.let { intent.putExtra(ContactsContract.Intents.Insert.PHONE, it) }
        contact.email?.let { intent.putExtra(ContactsContract.Intents.Insert.EMAIL, it) }
        contact.company?.let { intent.putExtra(ContactsContract.Intents.Insert.COMPANY, it) }
        contact.jobTitle?.let { intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, it) }
        try {
            (view?.context ?: context).startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            view?.showError(context.getString(R.string.qr_scanner_open_error))
        }
    }

    fun onPhotoClicked(title: String, photo: String) {
        flow.a_2.c(context).e(ImageViewerKey(title, photo, false, "Attendee: Large photo"))
    }
}

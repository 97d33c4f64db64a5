/*
 * Drives the edit-profile screen: it loads the model's data once into state, shows it on whichever
 * view is bound, and runs saves and photo changes on an IO scope, switching to Main for view
 * updates. Every action goes through run, which logs any failure other than cancellation and shows
 * its message on the view. Progress is recomputed from state on each field change. Changes count
 * as unsaved when the current values differ from the copies kept in EditProfileValues, and save
 * and photo updates move those copies forward.
 */
package com.syrefen.profile.ui.edit

import android.view.ContextThemeWrapper
import android.net.Uri
import androidx.room.H_2
import com.syrefen.createIoScope
import countrycode.CountryCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

class EditProfilePresenter(
    val context: ContextThemeWrapper,
    private val model: EditProfileModel,
    val nameChecker: EditProfileRouter
) : ProfileEditView {

    companion object {

        // Every group with at least one filled field adds an equal share; the rounding remainder is added once
        fun computeProgress(data: ProfileData): Int {
            val groups = data.groups
            if (groups.isEmpty()) return 0
            val filledFields = groups.count { group -> group.fields.any { data.values.isFilled(it.id) } }
            val remainder = 100 % groups.size
            val step = 100 / groups.size
            // With 3 groups and 2 of them filled, the remainder is 1 and the step is 33, giving 1
            // + 66 = 67; all 3 filled gives 100.
            return if (filledFields == 0) 0 else remainder + step * filledFields
        }
    }

    val scope = createIoScope()

    /**
     * Stays null until the first load finishes; every handler that reads it does nothing before
     * then.
     */
    val state = MutableStateFlow<ProfileData?>(null)

    var view: EditProfileView? = null

    /** Shows the profile on [view], loading it first on the first bind. */
    fun bind(view: EditProfileView) {
        this.view = view
        // A rebind after the first load shows the kept state, with its edits, without loading
        // again.
        state.value?.let { show(it); return }
        run {
            val data = model.load()
            state.value = data
            // Loading runs on the IO scope; the view is touched only on Main.
            withContext(Dispatchers.Main) { show(data) }
        }
    }

    private fun show(data: ProfileData) {
        view?.setData(data)
        view?.updateRequiredState(data)
        view?.setProgress(computeProgress(data))
    }

    /** Runs [block] off the main thread; a failure is shown on the view. */
    private fun run(block: suspend () -> Unit) {
        scope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that leaving the screen stops work without showing
                // an error.
                throw e
            } catch (e: Throwable) {
                Logger.warn("Profile", "Profile editing failed: ${e.message}")
                // Falls back to toString when the exception has no message.
                withContext(Dispatchers.Main) { view?.showError(e.message ?: e.toString()) }
            }
        }
    }

    /**
     * Returns false when nothing is loaded or no value differs from its saved copy. It returns
     * true whenever there are changes, even if no view is bound to show the dialog on.
     */
    fun showUnsavedDialog(): Boolean {
        val data = state.value ?: return false
        val values = data.values

        //No need to show unsaved dialog
        if (values.initialFieldValues == values.fieldValues) return false

        val currentView = view
        if (currentView != null) {
            val viewContext = currentView.context
            val builder = H_2.k(viewContext, "getContext(...)", viewContext, 0, 2131951859)
            builder.setPositiveButton(2131951913, DiscardChangesListener(currentView))
            builder.setNegativeButton(2131951861, null)
            builder.setCancelable(true)
            // The dialog is kept on the view so that the view holds a reference to it.
            builder.create().also { currentView.dialog = it }.show()
        }

        return true
    }

    fun onFieldChanged(field: EditableField) {
        val data = state.value ?: return
        // Progress is recomputed from the whole state, not from the field that changed.
        view?.setProgress(computeProgress(data))
    }

    /** Sends the changes; once saved, the screen closes. */
    fun onSaveButtonClicked(values: EditProfileValues) {
        run {
            model.save(values)
            // Marking the values saved keeps the unsaved-changes dialog from firing on the way
            // back. If save throws, this line is skipped and the screen stays open with the error.
            values.markSaved()
            withContext(Dispatchers.Main) { nameChecker.goBack() }
        }
    }

    /** Uploads the picked photo and keeps its address as the image fields' value (already saved). */
    fun onPickPhotoSuccess(uri: Uri) {
        run {
            val url = model.setPhoto(uri)
            updatePhoto(url)
        }
    }

    fun onRemovePhotoClicked() {
        run {
            model.deletePhoto()
            updatePhoto(null)
            withContext(Dispatchers.Main) { view?.imageField?.imageUrl = null }
        }
    }

    private suspend fun updatePhoto(url: String?) {
        val data = state.value ?: return
        // The photo is already stored on the server, so both the current value and its saved copy
        // are set, and the change does not count as unsaved.
        data.groups.flatMap { it.fields }.filterIsInstance<ImageFieldModel>().forEach { field ->
            data.values.getField(field.id).value = url
            (data.values.initialFieldValues[field.id])?.value = url
        }
        // The placeholder field only triggers a progress refresh on Main.
        withContext(Dispatchers.Main) { onFieldChanged(ImageFieldModel("", false)) }
    }

    /** The country picked in the country selector: the phone values take it, their numbers stay. */
    fun onCountryPicked(country: CountryCode) {
        // A country without a region is ignored.
        val region = country.regionCode ?: return
        state.value?.values?.fieldValues?.values?.forEach { value ->
            val phone = value.value as? PhoneNumber ?: return@forEach
            // If the picked country has no flag, the phone keeps its previous flag.
            value.value = phone.copy(country = PhoneCountry(region, country.callingCode, country.flagResId ?: phone.country.flag))
        }
    }

    fun onLinkClicked(url: String) = nameChecker.openLink(url)

    fun onButtonClicked(section: ProfileSection) {
        val values = state.value?.values?.fieldValues?.values.orEmpty()
        // Values are found by the literal field ids "email" and "phone", and a missing value gives
        // an empty string.
        val email = values.firstOrNull { it.fieldId == "email" }?.value?.toString().orEmpty()
        // The phone is formatted as in save, and an empty number gives an empty string.
        val phone = (values.firstOrNull { it.fieldId == "phone" }?.value as PhoneNumber?)
            ?.takeIf { it.number.isNotEmpty() }?.let { "+${it.country.dialCode ?: ""}${it.number}" }.orEmpty()
        nameChecker.openSection(section, email, phone)
    }
}

/** Discarding the unsaved changes closes the screen. */
class DiscardChangesListener(private val view: EditProfileView) : android.content.DialogInterface.OnClickListener {

    /**
     * Closes the screen without saving; the edits stay only in the presenter's state.
     */
    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
        view.presenter.nameChecker.goBack()
    }
}

package com.syrefen.profile.ui.edit

import android.view.ContextThemeWrapper
import androidx.room.H_2
import com.syrefen.auth.entername.EnterNameRouter
import com.syrefen.createIoScope
import kotlinx.coroutines.flow.MutableStateFlow

class EditProfilePresenter(
    private val context: ContextThemeWrapper,
    private val model: EditProfileModel,
    private val nameChecker: EnterNameRouter
) : EditProfileContract {

    companion object {

        // Every group with at least one filled field adds an equal share; the rounding remainder is added once
        fun computeProgress(data: ProfileData): Int {
            val groups = data.groups
            if (groups.isEmpty()) return 0
            val filledFields = groups.count { group -> group.fields.any { data.values.isFilled(it.id) } }
            val remainder = 100 % groups.size
            val step = 100 / groups.size
            return if (filledFields == 0) 0 else remainder + step * filledFields
        }
    }

    private val coroutineScope = createIoScope()

    private val state = MutableStateFlow<ProfileData?>(null)

    var view: EditProfileView? = null

    /**
     * Returns true when there are unsaved edits, even if no view is attached to show the dialog.
     */
    fun showUnsavedDialog(): Boolean {
        val data = state.value ?: return false
        val values = data.values

        //No need to show unsaved dialog
        if (values == null || values.initialFieldValues == values.fieldValues) return false

        val currentView = view
        if (currentView != null) {
            val viewContext = currentView.context
            val builder = H_2.k(viewContext, "getContext(...)", viewContext, 0, 2131951859)
            builder.setPositiveButton(2131951913, DiscardChangesListener(currentView))
            builder.setNegativeButton(2131951861, null)
            builder.a.m = true
            builder.create().also { currentView.dialog = it }.show()
        }

        return true
    }

    fun onFieldChanged(field: EditableField) {
        // Changes before data has loaded are ignored.
        val data = state.value ?: return
        view?.setProgress(computeProgress(data))
    }
}

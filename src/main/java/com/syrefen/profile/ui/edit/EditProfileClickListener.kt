/*
 * Handles two buttons of the edit screen, chosen by index: 0 validates and saves, any other index
 * goes back unless showUnsavedDialog returns true. Saving asks every FieldView in the fields
 * container to validate, scrolls to the first failing editable field, shows a message only for
 * known field ids, and then stops. With no failures the presenter's current state values are
 * saved.
 */
package com.syrefen.profile.ui.edit

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import app.profile.fields.FieldView

class EditProfileClickListener(
    val owner: EditProfileView,
    val index: Int
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val presenter = owner.presenter

                // Nothing happens while the presenter has no state value.
                presenter.state.value?.let { copy ->
                    copy.values.let { profile ->
                        // Fields whose views report invalid input
                        val invalidFields = presenter.view?.let { editView ->
                            (editView.binding.fieldsContainer as LinearLayout).children
                                .mapNotNull { it as? FieldView<*> }
                                .filter { !it.validate() }
                                .mapNotNull { it.field as? EditableField }
                                .toList()
                        } ?: emptyList()

                        if (invalidFields.isNotEmpty()) {
                            val firstInvalid = invalidFields.first()
                            presenter.view?.let { editView ->
                                val id = firstInvalid.id
                                val binding = editView.binding
                                val fieldsContainer: ViewGroup = binding.fieldsContainer as LinearLayout
                                // The first invalid field's view is found again by id among the
                                // children, and its top, measured from the fields container,
                                // becomes the scroll offset.
                                val target = fieldsContainer.children.first {
                                    ((it as? FieldView<*>)?.field as? EditableField)?.id == id
                                }
                                binding.scrollView.smoothScrollTo(0, target.top)
                            }
                            // Only the first invalid field with a known id picks the message, e.g.
                            // invalid email then firstName shows the email and phone message;
                            // other ids show none.
                            for (field in invalidFields) {
                                val context = presenter.context
                                when (field.id) {
                                    "email", "phone" -> {
                                        presenter.view?.showError(context.getString(2131951961))
                                        return
                                    }
                                    "firstName", "lastName" -> {
                                        presenter.view?.showError(context.getString(2131951962))
                                        return
                                    }
                                }
                            }
                            // Saving is skipped whenever any field fails, whether or not a message
                            // was shown.
                            return
                        }

                        presenter.onSaveButtonClicked(profile)
                    }
                }
            }
            else -> {
                val presenter = owner.presenter

                if (!presenter.showUnsavedDialog()) {
                    presenter.nameChecker.goBack()
                }
            }
        }
    }

}

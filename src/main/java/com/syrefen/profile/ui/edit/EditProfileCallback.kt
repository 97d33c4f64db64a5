/*
 * Relays a field edit from the view to the presenter: kind 0 treats the element as a phone field,
 * any other kind as an email field, and either way the view first gets the data again.
 */
package com.syrefen.profile.ui.edit

class EditProfileValueCallback(
    private val view: EditProfileView,
    private val data: ProfileData,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(element: Any?) {

        when (kind) {

            0 -> {

                // The cast throws ClassCastException if the element does not match the kind given
                // at construction.
                val field = element as PhoneFieldModel

                view.setData(data)

                (view.presenter as EditProfilePresenter).onFieldChanged(field)
            }

            else -> {

                val field = element as EmailField

                view.setData(data)

                (view.presenter as EditProfilePresenter).onFieldChanged(field)
            }
        }
    }
}

/*
 * Runs one photo action without arguments, chosen by index: 0 removes the photo, 1 takes one, any
 * other picks an image.
 */
package com.syrefen.profile.ui.edit

class EditProfileNoArgAction(
    val owner: EditProfileView,
    val index: Int
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> owner.presenter.onRemovePhotoClicked()
            1 -> owner.photoPicker.takePhoto()
            else -> owner.photoPicker.pickImage()
        }
    }

}

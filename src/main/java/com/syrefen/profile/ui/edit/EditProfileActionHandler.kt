/*
 * Routes the edit-profile screen's one-argument callbacks, choosing the action by the index fixed
 * at construction and casting the argument to the type that action expects. Most branches pass the
 * argument to the owner's presenter. Index 2 opens the country selector, 6 handles back presses,
 * and 7 decides how the profile photo can be changed. For the photo, it checks which capture and
 * pick intents resolve, then either runs one source directly or shows a dialog whose entries run
 * EditProfileNoArgAction with matching indexes.
 */
package com.syrefen.profile.ui.edit

import android.content.Intent
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import androidx.activity.OnBackPressedCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrefen.view.dispatchBackPressed
import com.syrefen.country.ui.CountrySelectorKey
import screenmode.CountrySelectorMode
import com.google.android.gms.internal.mlkit_vision_common.G3

/** The screen's callbacks are made under this name, each with its index. */
typealias EditProfileCallback = EditProfileActionHandler

/**
 * The index selects the branch of invoke; any index above 7 falls to the else branch, which treats
 * the argument as an ImageFieldModel.
 */
class EditProfileActionHandler(
    val owner: EditProfileView,
    val index: Int
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        // A failed cast throws ClassCastException, so each index must only be given the argument
        // type its branch casts to.
        when (index) {
            0 -> {
                val url = o as String
                owner.presenter.onLinkClicked(url)
            }
            1 -> {
                val section = o as ProfileSection
                owner.presenter.onButtonClicked(section)
            }
            2 -> {
                // The cast only checks the argument's type; the number itself is not used here.
                o as PhoneNumber
                // Opens the country picker; the country picked there comes back through the
                // "country-code-scope" that EditProfileKey binds.
                flow.a_2.c(owner.context).e(CountrySelectorKey(CountrySelectorMode()))
            }
            3 -> owner.presenter.onFieldChanged(o as SingleLineField)
            4 -> owner.presenter.onFieldChanged(o as MultiLineField)
            5 -> owner.presenter.onFieldChanged(o as LinkField)
            6 -> {
                val callback = o as OnBackPressedCallback
                val presenter = owner.presenter

                // When showUnsavedDialog returns true the event stops here; only on false is the
                // back press passed on to the owner.
                if (!presenter.showUnsavedDialog()) {
                    // Disabled while dispatching so that this callback does not receive the event again
                    try {
                        callback.isEnabled = false
                        owner.dispatchBackPressed()
                    } finally {
                        // Re-enabled in finally so the callback keeps handling later back presses
                        // even if dispatching throws.
                        callback.isEnabled = true
                    }
                }
            }
            7 -> {
                // The value may be null; null or empty both count as having no photo below.
                val photoUrl = (o as FieldValue).value as String?
                val context = owner.context
                val canTakePhoto = Intent("android.media.action.IMAGE_CAPTURE")
                    .resolveActivity(context.packageManager) != null
                val galleryContext = owner.context
                val canPickImage = G3.b(galleryContext) || Intent(
                    "android.intent.action.PICK",
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ).resolveActivity(galleryContext.packageManager) != null
                val hasNoPhoto = photoUrl == null || photoUrl.length == 0

                // With no camera, no picker and no photo to remove there is nothing to offer, so
                // only an error is shown.
                if (!canTakePhoto && !canPickImage && hasNoPhoto) {
                    owner.showError(owner.context.getString(2131952265))
                } else {
                    val photoPicker = owner.photoPicker
                    // When exactly one source resolves and there is no photo to remove, that
                    // source runs directly instead of a one-entry dialog, e.g. camera resolves,
                    // picker does not, photo empty gives takePhoto.
                    if (canTakePhoto && !canPickImage && hasNoPhoto) {
                        photoPicker.takePhoto()
                    } else if (canPickImage && !canTakePhoto && hasNoPhoto) {
                        photoPicker.pickImage()
                    } else {
                        // A dialog still shown from an earlier tap is dismissed before being
                        // replaced, so at most one is open.
                        owner.photoActionDialog?.dismiss()
                        // Entries are added as camera, gallery, remove, and the dialog's which
                        // index reads this same list, so titles and actions stay aligned, e.g. no
                        // camera, picker present and a photo set gives which 0 picking an image
                        // and which 1 removing the photo.
                        val items = ArrayList<Pair<Int, EditProfileNoArgAction>>()
                        if (canTakePhoto) {
                            items += 2131952271 to EditProfileNoArgAction(owner, 1)
                        }
                        if (canPickImage) {
                            items += 2131952270 to EditProfileNoArgAction(owner, 2)
                        }
                        // If neither source resolves but a photo is set, the dialog holds only
                        // this remove entry.
                        if (!hasNoPhoto) {
                            items += 2131951969 to EditProfileNoArgAction(owner, 0)
                        }
                        owner.photoActionDialog = MaterialAlertDialogBuilder(ContextThemeWrapper(owner.context, 2132017789))
                            .setItems(items.map { owner.context.getString(it.first) }.toTypedArray()) { _, which -> items[which].second() }
                            .show()
                    }
                }
            }
            else -> owner.presenter.onFieldChanged(o as ImageFieldModel)
        }
    }

}

/*
 * Turns a tap in the image-source chooser dialog into the matching camera or gallery request on
 * the picker.
 */
package com.syrefen.web.js

import android.content.DialogInterface
import com.syrefen.web.js.JsImagePicker.Action

internal class ActionClickListener(
    private val picker: JsImagePicker,
    private val actions: ArrayList<Action>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The index which comes from the dialog's item list, so actions must be in the same order
        // as the labels shown.
        when (actions[which]) {
            Action.GALLERY -> picker.picker.pickImage()
            Action.CAMERA -> picker.picker.takePhoto()
        }
        dialog.dismiss()
    }
}

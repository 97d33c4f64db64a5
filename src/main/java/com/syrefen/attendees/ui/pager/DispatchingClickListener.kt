package com.syrefen.attendees.ui.pager

import android.app.Dialog
import android.view.View
import com.syrefen.ui.widget.SheetItem

/**
 * One click listener shared by several screens; [caseIndex] picks what a click does with the two
 * captured values.
 */
class DispatchingClickListener(
    val caseIndex: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (caseIndex) {
            // A sign-in button: the result handler runs with no data from the tap.
            1 -> (capturedSecond as (Any?) -> Unit).invoke(null)
            // A sheet action: the action runs, then its dialog closes.
            9 -> {
                (capturedFirst as SheetItem).action()
                (capturedSecond as Dialog).dismiss()
            }
            // A callback runs with the captured value (a profile button, an image field).
            else -> (capturedFirst as (Any?) -> Unit).invoke(capturedSecond)
        }
    }
}

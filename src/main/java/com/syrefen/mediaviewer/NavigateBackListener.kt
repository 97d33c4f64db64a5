/*
 * Dialog button listener that calls a_2.c on the builder's context and then a() on the result;
 * neither kind nor the pressed button changes that call.
 */
package com.syrefen.mediaviewer

import android.content.DialogInterface

import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView

import flow.a_2

class NavigateBackListener(
    private val view: DialogView,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) {
            a_2.c(view.context).a()
        } else {
            a_2.c(view.context).a()
        }
    }
}

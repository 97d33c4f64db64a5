/*
 * One action-sheet row: the action to run and an optional factory that builds its view.
 */
package com.syrefen.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

data class SheetItem(val action: () -> Unit, val content: ((LayoutInflater, ViewGroup) -> View)?) {
    override fun toString(): String = "Item(action=$action, content=$content)"
}

/*
 * A favorite toggle bound to an IconItem: setting item syncs the checked state, and when the
 * checked state later changes, action gets the item and the new state.
 */
package com.syrefen.ui.schedule.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.room.H_2
import button.BaseCompoundButton
import com.syrefen.R
import com.syrefen.view.expandParentTouchArea
import model.IconItem

class SessionFavoriteButton(context: Context, attrs: AttributeSet?) :
    BaseCompoundButton(context, attrs, R.attr.styleSessionFavoriteButton), CompoundButton.OnCheckedChangeListener {

    var item: IconItem? = null
        set(value) {
            field = value
            value?.also {
                // The listener is removed while isChecked is set, so binding a reused item does
                // not call action. A null item leaves the checked state and the listener as they
                // were.
                setOnCheckedChangeListener(null)
                isChecked = it.isFavorite
                setOnCheckedChangeListener(this)
            }
        }
    var action: ((IconItem, Boolean) -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, when the view has a parent.
        expandParentTouchArea(H_2.e(1, 12f).toInt(), this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // If action is null, nothing runs; if item is null, the call is skipped.
        action?.invoke(item ?: return, isChecked)
    }
}

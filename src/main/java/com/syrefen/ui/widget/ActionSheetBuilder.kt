/*
 * Collects action-sheet rows, each an action plus an optional view factory, and then opens a
 * SessionsBottomSheet over them. The add methods only append to items. Then show wraps the context
 * in the given theme, hands the current list to the sheet, attaches dismissListener, runs
 * behaviorConfigurer on the sheet's behavior and shows it.
 */
package com.syrefen.ui.widget

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.syrefen.ui.schedule.endless.sessions.SessionsBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ActionSheetBuilder
{
    @JvmField val items = arrayListOf<SheetItem>()

    @JvmField var dismissListener: DialogInterface.OnDismissListener? = null

    @JvmField val behaviorConfigurer: (BottomSheetBehavior<FrameLayout>) -> Unit = {} // kind 29 of the shrinker's lambda class: nothing to configure

    // Adds a text row whose icon is tinted with the default sheet color
    fun addTextItem(
        textResId: Int,
        drawableResId: Int = 0,
        textColorResId: Int = 2131099740,
        action: () -> Unit
    )
    {
        // The same default color resource is passed again as the tint, so the icon tint does not
        // follow a custom textColorResId; a drawableResId of 0 leaves the row without an icon.
        addItem(action, TextViewInflater(textResId, textColorResId, drawableResId, 2131099740))
    }

    fun addItem(
        action: () -> Unit,
        content: ((LayoutInflater, ViewGroup) -> View)?
    ): Boolean
    {
        // Returns the ArrayList.add result, which is always true; duplicate rows are kept and
        // appear in the order they were added.
        return items.add(SheetItem(action, content))
    }

    fun show(
        context: Context,
        theme: Int
    ): SessionsBottomSheet
    {
        val result =
            SessionsBottomSheet(ContextThemeWrapper(context, theme), items)
        // Attached before show so that a dismissal during or right after showing still reaches the
        // listener; a null listener leaves none set.
        result.setOnDismissListener(dismissListener)
        with (result.behavior) {
            behaviorConfigurer(this)
        }
        result.show()
        return result
    }
}

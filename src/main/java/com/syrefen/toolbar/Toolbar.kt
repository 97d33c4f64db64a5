package com.syrefen.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.MenuRes
import com.google.android.material.appbar.MaterialToolbar

/**
 * The app's toolbar, styled through ToolbarStyleable like the AppCompat one.
 */
open class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle,
) : MaterialToolbar(context, attrs, defStyleAttr) {

    /**
     * Inflates a menu resource into this toolbar's menu.
     */
    fun inflateMenuResource(@MenuRes resId: Int) {
        inflateMenu(resId)
    }
}

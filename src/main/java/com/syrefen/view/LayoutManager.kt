@file:JvmName("LayoutManagerKt")

package com.syrefen.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout manager whose children fill the list's width by default.
 */
fun Context.linearLayoutManager(
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
): LinearLayoutManager = `LayoutManagerKt$linearLayoutManager$1`(this, orientation, reverseLayout)

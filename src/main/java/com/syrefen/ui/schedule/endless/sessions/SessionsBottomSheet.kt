/*
 * Shows a bottom sheet dialog whose linear container holds one inflated row per SheetItem. The
 * layout is bound when the dialog is constructed. onCreate then sets that layout as the content
 * before inflating each item's content into the container and giving it a click listener tied to
 * the item and the dialog.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.internal.measurement.D1
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.syrefen.R
import com.syrefen.attendees.ui.pager.DispatchingClickListener
import com.syrefen.ui.widget.SheetItem

/**
 * A bottom sheet listing the given [SheetItem] actions.
 */
class SessionsBottomSheet(
  themeWrapper: ContextThemeWrapper,
  private val actions: ArrayList<SheetItem>
): BottomSheetDialog(themeWrapper) {

  // Binds the sheet layout, failing when a required view is missing.
  private val binding: D1 = run {
    val view = layoutInflater.inflate(R.layout.sheet_actions, null, false)
    // id tracks the lookup in progress, so the exception below names the first required view that
    // is missing: the container first, then the drag handle.
    var id = 2131363054
    val container = a5_2.a(2131363054, view) as LinearLayout?
    if (container != null) {
      id = R.id.sheet_drag_handle
      if (a5_2.a(R.id.sheet_drag_handle, view) as BottomSheetDragHandleView? != null) {
        return@run D1(23, view as ConstraintLayout, container)
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(binding.v as ConstraintLayout)
    actions.forEach {
      val container: ViewGroup = binding.w as LinearLayout
      // Every item must supply content; a null content throws a NullPointerException here.
      val view = it.content!!.invoke(layoutInflater, container)
      view.setOnClickListener(DispatchingClickListener(9, it, this))

      container.addView(view)
    }
  }
}

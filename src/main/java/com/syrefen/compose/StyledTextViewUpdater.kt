/*
 * Copies the captured text styling onto a TextView in a fixed order: size, color, typeface, line
 * height, font padding, gravity, link handling, text, line limit and ellipsizing. Every field is
 * fixed at construction, so each invoke reapplies the same values to whatever view it receives.
 */
package com.syrefen.compose

import android.graphics.Typeface
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.ui.graphics.H_2
import androidx.compose.ui.text.F_2
import androidx.compose.ui.text.font.s_2
import androidx.compose.ui.text.style.h_2
import com.google.android.gms.internal.mlkit_vision_barcode.M4_2
import com.google.android.gms.internal.mlkit_vision_barcode.d7
import density.Density
import density.TextUnit
import textview.TextViewHelper

// Applies the Compose text styling to an Android TextView.
class StyledTextViewUpdater(
  val fontSize: Long,
  val color: Long,
  val lineHeight: Long,
  val style: F_2,
  val spannedHtml: CharSequence,
  val maxLines: Int,
  val overflow: Int,
  val font: s_2,
  val density: Density,
) : (TextView) -> Unit {
  override fun invoke(view: TextView) {
    // Size and line height are applied only when M4_2.c returns false for them; otherwise the view
    // keeps its current value.
    if (!M4_2.c(fontSize)) {
      view.setTextSize(TextUnit.valueOf(fontSize))
    }
    view.setTextColor(H_2.J(color))
    val typeface = font.u
    // A font.u that is not a Typeface sets the view's typeface to null.
    view.setTypeface(if (typeface is Typeface) typeface else null)
    if (!M4_2.c(lineHeight)) {
      TextViewHelper.setLineHeight(view, density.roundToPx(TextUnit(lineHeight).packedValue))
    }
    view.setIncludeFontPadding(true)
    // Maps the Compose text alignment to an Android gravity
    val alignment = style.textAlign
    // Alignments are tested in order and the first match picks the gravity; an unmatched alignment
    // gives 0.
    val gravity = when {
      h_2.a(alignment, 3) -> 17
      h_2.a(alignment, 5) -> 8388611
      h_2.a(alignment, 6) -> 8388613
      h_2.a(alignment, 1) -> 3
      h_2.a(alignment, 2) -> 5
      else -> 0
    }
    view.setGravity(gravity)
    view.setMovementMethod(LinkMovementMethod.getInstance())
    view.setText(spannedHtml)
    view.setMaxLines(maxLines)
    // Ellipsizing is only ever turned on here; when d7.a returns false, any earlier ellipsize
    // setting on the view stays in place.
    if (d7.a(overflow, 2)) {
      view.setEllipsize(TextUtils.TruncateAt.END)
    }
  }
}

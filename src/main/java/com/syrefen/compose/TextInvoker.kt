/*
 * Calls ExpandableRichText again with the arguments captured at construction, so a restarted
 * composition repeats the original call.
 */
package com.syrefen.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult as C_2
import androidx.compose.ui.text.F_2

// Restarts ExpandableRichText with the captured arguments.
class TextInvoker(
  val text: String,
  val modifier: Modifier,
  val onTextClick: (C_2) -> Unit,
  val maxLines: Int,
  val color: Long,
  val fontSize: Long,
  val lineHeight: Long,
  val style: F_2,
  val overflow: Int,
  val changed: Int,
) : (Composer, Int) -> Unit {
  /**
   * force is ignored. Bit 1 is always ORed into the stored changed before c_2.b0; for example, 4
   * becomes 5.
   */
  override fun invoke(composer: Composer, force: Int) {
    ExpandableRichText(
      text,
      modifier,
      onTextClick,
      maxLines,
      color,
      fontSize,
      lineHeight,
      style,
      overflow,
      composer,
      androidx.compose.runtime.c_2.b0(changed or 1)
    )
  }
}

/*
 * Calls RichText again with every captured argument, including both nullable callbacks and
 * defaults, so a restarted composition repeats the original call.
 */
package com.syrefen.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult as C_2
import androidx.compose.ui.text.F_2

// Restarts RichText with the captured arguments.
class TitledTextInvoker(
  val text: String,
  val modifier: Modifier,
  val onTextClick: ((C_2) -> Unit)?,
  val onTextLayout: ((C_2) -> Unit)?,
  val color: Long,
  val fontSize: Long,
  val lineHeight: Long,
  val style: F_2,
  val maxLines: Int,
  val overflow: Int,
  val changed: Int,
  val defaults: Int,
) : (Composer, Int) -> Unit {
  /**
   * force is ignored, and the stored changed gets bit 1 set before c_2.b0, so 4 becomes 5;
   * defaults is passed through as captured.
   */
  override fun invoke(composer: Composer, force: Int) {
    RichText(
      text,
      modifier,
      onTextClick,
      onTextLayout,
      color,
      fontSize,
      lineHeight,
      style,
      maxLines,
      overflow,
      composer,
      androidx.compose.runtime.c_2.b0(changed or 1),
      defaults
    )
  }
}

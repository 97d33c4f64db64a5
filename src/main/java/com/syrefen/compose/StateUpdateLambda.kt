package com.syrefen.compose

import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult as C_2
import com.syrefen.tracks.details.TrackDetailsListener

// Writes the received value into [state]; [variant] selects the value kind.
class StateUpdateLambda(
  val state: MutableState<Any?>,
  val variant: Int,
) : (Any) -> Unit {
  /**
   * value must match the type cast for variant, or a ClassCastException is thrown. Variant 2
   * stores its line count, not value itself.
   */
  override fun invoke(value: Any) {
    when (variant) {
      0 -> {
        val view = value as TextView
        state.value = view
      }
      1 -> {
        state.value = value as String
      }
      2 -> {
        state.value = (value as C_2).lineCount
      }
      else -> {
        state.value = value as TrackDetailsListener
      }
    }
  }
}

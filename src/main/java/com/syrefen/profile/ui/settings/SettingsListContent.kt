/*
 * Renders a list of SettingsItem rows in one of two layouts chosen by mode, and F_2.a builds each
 * row from the item's title and optional summary. A click hands the tapped item back through
 * onItemClick. The Column path composes every row at once inside a vertical scroll, while the
 * other path passes the rows to a LazyColumn.
 */
package com.syrefen.profile.ui.settings

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.items
import com.google.android.gms.internal.mlkit_vision_common.F_2

/**
 * Настройки отображаются в два вида:
 * 1. колоночный вид с отступами
 * 2. список без отступов от краев экрана
 * */
internal class SettingsListContent(
  val items: List<SettingsItem>,
  val onItemClick: (SettingsItem) -> Unit,
  val mode: Int
) {

  @Composable
  fun Content(scope: Any) {

    // Mode 0 selects the padded Column, and every other value, for example 1 or -1, falls through
    // to the LazyColumn.
    when (mode) {
      0 -> {
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 16.dp),
          verticalArrangement = Arrangement.spacedBy(12.dp),
          horizontalAlignment = Alignment.Start
        ) {
          for (item in items) {
            // The title is invoked with the current composer and 0 and then cast to String, so a
            // non-String result throws ClassCastException. A null summary passes null.
            F_2.a(
              title = item.title(currentComposer, 0) as String,
              summary = item.summary?.invoke(currentComposer, 0) as String?,
              onClick = { onItemClick(item) }
            )
          }
        }
      }

      else -> {
        // The content lambda is remembered on items and onItemClick, so it is rebuilt only when
        // one of them changes by equality.
        LazyColumn(
          contentPadding = PaddingValues(vertical = 20.dp),
          content = remember(items, onItemClick) {
            {
              // Rows here are composed only as they scroll into view.
              items(items) { item ->
                F_2.a(
                  title = item.title(currentComposer, 0) as String,
                  summary = item.summary?.invoke(currentComposer, 0) as String?,
                  onClick = { onItemClick(item) }
                )
              }
            }
          }
        )
      }
    }
  }
}

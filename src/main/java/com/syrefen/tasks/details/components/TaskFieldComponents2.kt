/*
 * Renders task form fields as text inputs, either editable (TaskFieldInput) or read-only
 * (TaskFieldValueView). The editable input reads its value and error per field id through
 * callbacks and reports edits and focus changes back with the field attached, so the caller owns
 * all field state. The keyboard's Next action moves focus down, which steps through fields in
 * layout order. The read-only view shows the stored value, ignores edits, and can lay a clickable
 * box over the field.
 */
package com.syrefen.tasks.details.components

import com.syrefen.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.syrefen.api.mobile.entities.Task
import com.syrefen.api.mobile.entities.Task.Field.Type.Text as Area
import com.syrefen.api.mobile.entities.Task.Field.Type.String as Line
import com.syrefen.api.mobile.entities.Task.Field.Type.Link as Number
import com.syrefen.compose.TextInputField
import com.syrefen.compose.textFieldColors as defaultTextFieldColors
import androidx.compose.ui.res.stringResource

import theme.LocalAppColorScheme as LocalColorScheme

@Composable
internal fun TaskFieldInput(
    field: Task.Field,
    index: Int,
    count: Int,
    value: (Long) -> String,
    onValueChange: (Task.Field, String) -> Unit,
    error: (Long) -> Int?,
    focusManager: FocusManager,
    onFocusChange: (Task.Field, Boolean) -> Unit
) {
  // Null means no focus event has arrived yet; after that it holds the latest focus state.
  var hasFocus by remember { mutableStateOf<Boolean?>(null) }

  val errorRes = error(field.id)
  val value = value(field.id)
  val title = field.name.orEmpty()
  // A validation message replaces the field hint whenever an error resource is returned.
  val supportingText = errorRes?.let { message -> stringResource(message) } ?: field.hint
  val leadingIcon = when (field.type) {
    Line,
    Area -> R.drawable.cc_ic_mode_edit_24
    else -> null
  }
  val failure = errorRes != null
  // Line and Area fields allow 500 characters, the type imported as Number allows 3000, and any
  // other type allows 200.
  val maxLength = when (field.type) {
    Line,
    Area -> 500
    Number -> 3_000
    else -> 200
  }
  // Text fields keep the default action; the last field finishes input.
  val keyboardOptions = KeyboardOptions(
      imeAction = when {
        field.type == Task.Field.Type.Text -> ImeAction.Default
        // Done appears only when index equals count, e.g. index 3 with count 3; any other index
        // gets Next.
        index != count -> ImeAction.Next
        else -> ImeAction.Done
      }
  )
  // Only onNext is handled, so Done and Default keep the field's built-in behaviour.
  val keyboardActions =
      KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
  // Keyed on the callback and the field, the lambda is rebuilt only when one of them changes.
  val onFocus = remember(onFocusChange, field) {
    { state: FocusState ->
      hasFocus = state.isFocused
      onFocusChange(field, state.isFocused)
    }
  }
  val onChange = remember(onValueChange, field) {
    { text: String -> onValueChange(field, text) }
  }

  TextInputField(
      value = value,
      onValueChange = onChange,
      required = field.required,
      label = title,
      modifier = Modifier
          .padding(horizontal = 16.dp, vertical = 6.dp)
          .fillMaxWidth()
          .onFocusChanged(onFocus),
      isError = failure,
      leadingIcon = leadingIcon,
      supportingText = supportingText,
      keyboardOptions = keyboardOptions,
      keyboardActions = keyboardActions,
      maxLines = 5,
      maxLength = maxLength,
  )
}

@Composable
internal fun TaskFieldValueView(
    field: Task.Field,
    fieldValue: Task.Field.Value?,
    onClick: (() -> Unit)? = null
) {
  val value = fieldValue?.value.orEmpty()
  val title = field.name.orEmpty()
  val supportingText = field.hint
  val leadingIcon = when (field.type) {
    Line,
    Area -> R.drawable.cc_ic_mode_edit_24
    else -> null
  }
  // Line and Area fields take their disabled-state colors from the app scheme, with the label at
  // 60% alpha.
  val colors = when (field.type) {
    Line,
    Area -> TextFieldDefaults.colors(
        disabledTextColor = LocalColorScheme.current.primary,
        disabledContainerColor = LocalColorScheme.current.surfaceContainerHigh,
        disabledLabelColor = LocalColorScheme.current.onSurfaceVariant.copy(alpha = 0.6f),
    )
    else -> defaultTextFieldColors()
  }

  Box(
      modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp, vertical = 6.dp),
      contentAlignment = Alignment.CenterStart
  ) {
    TextInputField(
        value = value,
        onValueChange = {},
        required = field.required,
        label = title,
        modifier = Modifier
            .fillMaxWidth(),
        isError = false,
        leadingIcon = leadingIcon,
        supportingText = supportingText,
        colors = colors,
    )

    // The overlay is 56dp tall from the top, so taps on the supporting text below it do not reach
    // onClick.
    if (onClick != null) {
      Box(
          modifier = Modifier
              .fillMaxWidth()
              .height(56.dp)
              .clickable(onClick = onClick)
      )
    }
  }
}

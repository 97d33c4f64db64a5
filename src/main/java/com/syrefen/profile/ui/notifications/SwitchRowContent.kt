package com.syrefen.profile.ui.notifications

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds the arguments for SettingsSwitchRow. switchLabel is passed as its `description` parameter.
 */
class SwitchRowContent(
    val title: String,
    val switchLabel: String,
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val modifier: Modifier,
) {

    @Composable
    fun Content() = SettingsSwitchRow(
        title = title,
        description = switchLabel,
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
    )
}

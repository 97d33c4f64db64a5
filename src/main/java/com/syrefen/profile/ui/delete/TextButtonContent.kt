/*
 * Provides text content for a dialog's confirm and dismiss buttons. Each one is a RowScope
 * composable that reads its label from ProfileStringResources by a fixed resource id.
 */
package com.syrefen.profile.ui.delete

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.syrefen.profile.data.ProfileStringResources

internal val confirmTextButtonContent: @Composable RowScope.() -> Unit = {
    Text(ProfileStringResources.getString(2131951864))
}

internal val dismissTextButtonContent: @Composable RowScope.() -> Unit = {
    Text(ProfileStringResources.getString(2131951861))
}

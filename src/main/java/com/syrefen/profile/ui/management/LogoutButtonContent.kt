/*
 * Shows the logout label text; it is declared on RowScope, so it can only be placed inside
 * row-scoped content such as a button.
 */
package com.syrefen.profile.ui.management

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrefen.profile.R

@Composable
internal fun RowScope.LogoutButtonContent() {
    Text(stringResource(R.string.profile_management_logout_title))
}

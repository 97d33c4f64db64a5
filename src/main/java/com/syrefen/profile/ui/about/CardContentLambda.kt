/*
 * Card body that places two items side by side in a row. The row is padded 12dp horizontally and
 * 16dp vertically, centres its children vertically and keeps a 12dp gap between them.
 */
package com.syrefen.profile.ui.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.mlkit_vision_common.C_2

/**
 * Content of the about card: two items laid out in a padded row.
 */
val CardContentLambda: @Composable ColumnScope.() -> Unit = {
    Row(
        Modifier
            .padding(
                horizontal = 12.dp,
                vertical = 16.dp
            ),
        verticalAlignment = CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Call order sets the order of the two items along the row.
        C_2.c()

        C_2.b()
    }
}

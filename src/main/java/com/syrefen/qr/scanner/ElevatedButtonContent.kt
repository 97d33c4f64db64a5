package com.syrefen.qr.scanner

import com.syrefen.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.stringResource

/**
 * The elevated button content.
 */
val elevatedButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.open),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

package com.syrefen.qr.profile

import com.syrefen.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource as PainterResources
import androidx.compose.ui.res.stringResource as getString

/**
 * Fills a row with the QR button's content: an icon, an 8 dp gap and a one-line label that
 * ellipsizes when space runs out.
 */
@Composable
fun RowScope.QrButtonContent() {
    // The icon has a null contentDescription, so accessibility services are left with the label
    // text alone.
    Icon(
        painter = PainterResources(R.drawable.qr_20px),
        contentDescription = null,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = getString(R.string.connect_with_me),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

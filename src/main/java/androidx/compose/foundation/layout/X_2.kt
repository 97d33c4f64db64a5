package androidx.compose.foundation.layout

import androidx.compose.ui.unit.dp

/**
 * Shrunk name of PaddingValues(start, top, end, bottom); sizes in dp.
 */
class X_2(start: Float, top: Float, end: Float, bottom: Float) :
    PaddingValues by PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

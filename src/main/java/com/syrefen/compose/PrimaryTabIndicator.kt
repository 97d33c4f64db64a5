/*
 * Draws the Material 3 primary tab indicator under the tab at a fixed index, in a given color with
 * 2 dp rounded top corners. Because the index and color are fixed at construction, a new instance
 * is needed when the selected tab changes.
 */
package com.syrefen.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
private class PrimaryTabIndicator(
    private val tabIndex: Int,
    private val indicatorColor: Color
) {

    @Composable
    operator fun invoke(scope: TabIndicatorScope) {
        // tabIndicatorOffset is reachable only through TabIndicatorScope, so the indicator can
        // only be built inside that scope.
        with(scope) {
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(tabIndex),
                width = Dp.Unspecified,
                color = indicatorColor,
                shape = RoundedCornerShape(topStart = 2.dp, topEnd = 2.dp)
            )
        }
    }
}

/*
 * Renders a dashboard rating block by passing the scope, block and modifier straight to
 * DashboardRatingBlock.
 */
package com.syrefen.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import blocks.BlockRenderer
import com.syrefen.api.mobile.entities.DashboardBlock
import com.syrefen.dashboard.rating.DashboardRatingBlock

object DashboardBlockRenderer : BlockRenderer {

    /**
     * Must be called during composition.
     */
    @Composable
    override fun render(
        scope: DashboardScope,
        block: DashboardBlock.Rating,
        modifier: Modifier
    ) = DashboardRatingBlock(scope, block, modifier)
}

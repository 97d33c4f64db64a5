/*
 * Renders one tab's label: the badge's text, looked up through ProfileStringResources, in a color
 * that animates between the selected and unselected colors, with a small dot below when the badge
 * is active. Selection comes from comparing the fixed selectedIndex with this tab's tabIndex, so a
 * fresh TabLabel carrying the new index is needed whenever the selection changes.
 */
package com.syrefen.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrefen.profile.data.ProfileStringResources
import com.syrefen.tasks.list.TaskBadge

private class TabLabel(
    private val selectedIndex: Int,
    private val tabIndex: Int,
    private val selectedColor: Color,
    private val unselectedColor: Color,
    private val item: TaskBadge
) {

    @Composable
    operator fun invoke() {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When the selection comparison flips, the color animates to the new target instead of
            // switching at once; the label string only names the animation for tooling.
            val color by animateColorAsState(
                if (selectedIndex == tabIndex) selectedColor
                else unselectedColor,
                label = "tabTextColor"
            )

            // Long texts are cut to a single line ending in an ellipsis, so a long label never
            // wraps onto a second line.
            Text(
                text = ProfileStringResources.getString(item.textResId),
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
            )

            // The 8 dp spacer and 6 dp dot appear only for active badges, and the dot uses
            // selectedColor even when this tab is not selected.
            if (item.isActive) {
                Spacer(Modifier.height(8.dp))

                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .background(selectedColor, CircleShape)
                )
            }
        }
    }
}

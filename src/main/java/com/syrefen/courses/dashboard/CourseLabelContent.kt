package com.syrefen.courses.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Hands every label argument, including the icon, unchanged to LabelBadge.
 */
@Composable
private fun CourseLabelContent(
    text: String,
    color: Color,
    backgroundColor: Color,
    modifier: Modifier,
    icon: Painter?,
) = LabelBadge(text, backgroundColor, color, modifier, icon)

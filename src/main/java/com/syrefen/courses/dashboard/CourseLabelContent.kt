package com.syrefen.courses.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ui.LabelStyle

/**
 * Hands every label argument, including style, unchanged to LabelBadge.
 */
@Composable
private fun CourseLabelContent(
    text: String,
    color: Color,
    backgroundColor: Color,
    modifier: Modifier,
    style: LabelStyle,
) = LabelBadge(text, color, backgroundColor, modifier, style)

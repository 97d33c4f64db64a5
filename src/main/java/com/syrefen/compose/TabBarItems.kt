/*
 * Provides icon buttons for a tab bar: add, filter and sort all route through tabItem, which wraps
 * either custom content or an 18 dp icon in an IconButton that calls onClick. Only the add button
 * supplies its own content, so the icon resource it passes is not drawn.
 */
package com.syrefen.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrefen.R

object TabBarItems {
    @Composable
    fun addTab(onClick: () -> Unit) {
        // The image is clipped to a 56 dp circle and cropped to fill it, tinted black over a dark
        // grey background.
        TabBarItems.tabItem(R.drawable.ic_add, onClick) {
            Image(
                painter = painterResource(id = R.drawable.ic_add),
                contentDescription = null,
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF4F4C4C)),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(Color.Black)
            )
        }
    }

    @Composable
    fun filterTab(onClick: () -> Unit) {
        // Filter and sort pass no content, so each shows its drawable as an 18 dp icon with no
        // content description.
        TabBarItems.tabItem(R.drawable.ic_filter, onClick)
    }

    @Composable
    fun sortTab(onClick: () -> Unit) {
        TabBarItems.tabItem(R.drawable.ic_sort, onClick)
    }

    // Shows the given content, or the icon resource when no content is passed.
    @Composable
    fun tabItem(iconRes: Int, onClick: () -> Unit, content: (@Composable () -> Unit)? = null) {
        IconButton(onClick = onClick) {
            if (content != null) {
                content()
            } else {
                Icon(
                    painter = painterResource(id = iconRes),
                    modifier = Modifier.size(18.dp),
                    contentDescription = null
                )
            }
        }
    }
}

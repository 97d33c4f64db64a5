/*
 * Pairs a cached ImageVector with the configuration flags stored alongside it.
 */
package graphics.cache

import androidx.compose.ui.graphics.vector.ImageVector

data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)

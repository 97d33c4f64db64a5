package ui3

import androidx.annotation.DimenRes
import com.minyushov.adapter.f_2

/**
 * An empty row of the given dimension's height.
 */
internal data class SpaceItem(@DimenRes val heightRes: Int) : f_2

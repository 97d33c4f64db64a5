package widget

import android.content.res.ColorStateList

/**
 * A view whose content colours follow one tint.
 */
interface Tintable {

	fun setTint(tint: ColorStateList)
}

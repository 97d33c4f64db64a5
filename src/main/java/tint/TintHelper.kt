package tint

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Tints a label's compound drawables (the like icon beside a message's like count).
 */
object TintHelper {

    @JvmStatic
    fun applyTint(view: TextView, tint: ColorStateList) {
        TextViewCompat.setCompoundDrawableTintList(view, tint)
    }
}

package drawables

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/** DrawableCompat.setTint as the extension the app's code calls. */
fun Drawable.setTintCompat(@ColorInt color: Int) = DrawableCompat.setTint(this, color)

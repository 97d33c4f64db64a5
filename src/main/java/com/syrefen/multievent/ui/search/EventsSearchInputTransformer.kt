/*
 * Tints the icon layer of a view's search-input background for a theme: the dark type color for
 * Dark, grey for Light. mutate gives the view its own drawable state, so the tint does not reach
 * other views that share the background.
 */
package com.syrefen.multievent.ui.search

import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.syrefen.R
import com.syrefen.Theme

@Keep
class EventsSearchInputTransformer : (View, Theme) -> Unit {

  override fun invoke(view: View, value: Theme) {
    // Tints the icon layer of a mutated copy of the layered background
    val background = view.background
    val drawable = (background as? LayerDrawable)?.mutate() as? LayerDrawable

    val icon = drawable?.findDrawableByLayerId(R.id.multiEventSearchInput)

    if (icon != null) {
      val context = view.context

      val color = when (value) {
        Theme.Dark -> R.color.md_dark_type
        Theme.Light -> R.color.md_grey_500
      }

      DrawableCompat.setTint(icon, ContextCompat.getColor(context, color))
    }

    // A background that is not a LayerDrawable ends up null here.
    view.background = drawable
  }

}

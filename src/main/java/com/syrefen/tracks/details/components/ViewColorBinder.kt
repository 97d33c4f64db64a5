/*
 * Runs one of many two-argument actions picked by kind, and a bad argument type throws
 * ClassCastException. Kinds 0 and 1 build a label from a TrackStep. Most kinds from 3 to 23 color
 * a view, and they come in pairs. In one kind of each pair, a Theme and the view's context go to
 * v5_2.a and its Int result is the color. In the other, p2 already is the Int color. Views of the
 * wrong widget type are left unchanged. Kinds 24 to 28, and any other value, build web or Zoom
 * objects, mostly from a Koin Scope passed as p1.
 */
package com.syrefen.tracks.details.components

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import com.syrefen.AppComponent2
import com.syrefen.withAlpha
import com.syrefen.Theme
import com.syrefen.ZoomKeys
import com.syrefen.app.Preferences
import com.syrefen.tracks.details.TrackStep
import com.syrefen.ui.dynamic.ColorStateLists
import com.syrefen.web.WebViewFactory
import com.syrefen.zoom.GetZoomUserUseCase
import com.syrefen.zoom.MeetingLeaveHandler
import com.syrefen.zoom.ZoomConfig
import com.syrefen.zoom.ZoomController
import com.syrefen.zoom.ZoomSettings
import com.google.android.gms.internal.mlkit_vision_barcode.v5_2
import com.google.android.material.progressindicator.BaseProgressIndicator
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import tint.TintHelper as TextViewTint
import widget.TextHolder as TextHolderView
import widget.Tintable as TintableView

class ViewColorBinder(
  val kind: Int
) : (Any?, Any?) -> Any? {

  override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
    // p1 is ignored. A step with id 7 yields "step-7".
    0 ->
      "step-${(p2 as TrackStep).id}"
    1 ->
      "step-${(p2 as TrackStep).id}"
    // Both arguments are ignored.
    2 ->
      Unit
    3 -> {
      val view = p1 as View
      val theme = p2 as Theme
      // Replaces the background with a flat color. Kind 4 instead tints the existing background
      // drawable.
      view.setBackgroundColor(v5_2.a(view.context, theme))
      Unit
    }
    4 -> {
      val view = p1 as View
      val theme = p2 as Theme
      ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(v5_2.a(view.context, theme)))
      Unit
    }
    5 -> {
      val view = p1 as View
      val theme = p2 as Theme
      // Only TextView instances are tinted. Every other view passes through unchanged.
      if (view is TextView) {
        TextViewTint.applyTint(view, ColorStateList.valueOf(v5_2.a(view.context, theme)))
      }
      Unit
    }
    6 -> {
      val view = p1 as View
      val color = p2 as Int
      if (view is TextView) {
        TextViewTint.applyTint(view, ColorStateList.valueOf(color))
      }
      Unit
    }
    7 -> {
      val view = p1 as View
      val theme = p2 as Theme
      if (view is ImageView) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(v5_2.a(view.context, theme)))
      }
      Unit
    }
    8 -> {
      val view = p1 as View
      val color = p2 as Int
      if (view is ImageView) {
        val current = ImageViewCompat.getImageTintList(view)
        val list = ColorStateList.valueOf(color)
        // Only touch the tint when it actually changes
        if (list != current) {
          ImageViewCompat.setImageTintList(view, list)
        }
      }
      Unit
    }
    9 -> {
      val view = p1 as View
      val theme = p2 as Theme
      // BaseProgressIndicator extends ProgressBar, so it must be matched first. Otherwise Material
      // indicators would fall into the ProgressBar branch.
      when (view) {
        is BaseProgressIndicator<*> ->
          view.setIndicatorColor(v5_2.a(view.context, theme))
        is ProgressBar -> {
          val list = ColorStateList.valueOf(v5_2.a(view.context, theme))
          // Only the tint list for the current mode is set. A bar that later switches between
          // indeterminate and determinate keeps its old tint for the other mode.
          if (view.isIndeterminate) {
            view.indeterminateTintList = list
          } else {
            view.progressTintList = list
          }
        }
      }
      Unit
    }
    10 -> {
      val view = p1 as View
      val color = p2 as Int
      when (view) {
        is BaseProgressIndicator<*> ->
          view.setIndicatorColor(color)
        is ProgressBar -> {
          val list = ColorStateList.valueOf(color)
          if (view.isIndeterminate) {
            view.indeterminateTintList = list
          } else {
            view.progressTintList = list
          }
        }
      }
      Unit
    }
    11 -> {
      val view = p1 as View
      val color = p2 as Int
      if (view is TabLayout) {
        view.setSelectedTabIndicatorColor(color)
        // The ripple is replaced only when one is already set, so a TabLayout whose ripple is null
        // stays without one. The new ripple is the indicator color through withAlpha(0.12f).
        if (view.tabRippleColor != null) {
          view.tabRippleColor = ColorStateList.valueOf(color.withAlpha(0.12f))
        }
      }
      Unit
    }
    12 -> {
      val view = p1 as View
      val color = p2 as Int
      if (view is TabLayout) {
        // Unselected tabs get the color through withAlpha(0.6f), and the selected tab gets the
        // full color.
        view.setTabTextColors(color.withAlpha(0.6f), color)
      }
      Unit
    }
    13 -> {
      val view = p1 as View
      val theme = p2 as Theme
      if (view is TabLayout) {
        val color = v5_2.a(view.context, theme)
        view.setTabTextColors(color.withAlpha(0.6f), color)
      }
      Unit
    }
    14 -> {
      val view = p1 as View
      val theme = p2 as Theme
      if (view is TabLayout) {
        // The entries pair by index with ColorStateLists.selectedStates, so this order must match
        // that array.
        val colors = IntArray(2)
        colors[0] = v5_2.a(view.context, theme)
        // The second entry comes from a fixed color resource id, so only the first entry follows
        // the theme.
        colors[1] = ContextCompat.getColor(view.context, 2131099692)
        view.tabIconTint = ColorStateList(ColorStateLists.selectedStates, colors)
      }
      Unit
    }
    15 -> {
      val view = p1 as View
      val color = p2 as Int
      if (view is TabLayout) {
        val colors = IntArray(2)
        colors[0] = color
        // Same layout as kind 14, but the first entry is the given Int rather than a theme-derived
        // color.
        colors[1] = ContextCompat.getColor(view.context, 2131099692)
        view.tabIconTint = ColorStateList(ColorStateLists.selectedStates, colors)
      }
      Unit
    }
    16 -> {
      val view = p1 as View
      val theme = p2 as Theme
      if (view is TabLayout) {
        val color = v5_2.a(view.context, theme)
        view.setSelectedTabIndicatorColor(color)
        if (view.tabRippleColor != null) {
          view.tabRippleColor = ColorStateList.valueOf(color.withAlpha(0.12f))
        }
      }
      Unit
    }
    17 -> {
      val view = p1 as View
      val theme = p2 as Theme
      if (view is TextView) {
        // The hint uses the theme color passed through withAlpha(0.5f). Kind 18 does the same with
        // a given Int.
        view.setHintTextColor(v5_2.a(view.context, theme).withAlpha(0.5f))
      }
      Unit
    }
    18 -> {
      val view = p1 as View
      val color = p2 as Int
      if (view is TextView) {
        view.setHintTextColor(color.withAlpha(0.5f))
      }
      Unit
    }
    19 -> {
      val view = p1 as View
      val theme = p2 as Theme
      if (view is TextView) {
        view.setTextColor(v5_2.a(view.context, theme))
      }
      Unit
    }
    20 -> {
      val view = p1 as View
      val color = p2 as Int
      if (view is TextView) {
        view.setTextColor(color)
      }
      Unit
    }
    21 -> {
      val view = p1 as View
      // TextView is checked first, then TextHolderView. Views of neither type keep their text.
      val text = p2 as String
      when (view) {
        is TextView ->
          view.text = text
        is TextHolderView ->
          view.setText(text)
      }
      Unit
    }
    22 -> {
      val view = p1 as View
      val theme = p2 as Theme
      // Only views implementing TintableView receive the tint.
      if (view is TintableView) {
        view.setTint(ColorStateList.valueOf(v5_2.a(view.context, theme)))
      }
      Unit
    }
    23 -> {
      val view = p1 as View
      val color = p2 as Int
      if (view is TintableView) {
        view.setTint(ColorStateList.valueOf(color))
      }
      Unit
    }
    // Kinds 24 and 25 ignore both arguments and return a new instance on each call.
    24 -> WebViewFactory()
    25 -> ZoomController()
    26 -> {
      val scope = p1 as Scope
      val context = scope.androidContext()
      // The value of state is cast to ZoomKeys when the config is built. Anything else, including
      // null, throws.
      val state = scope.get<AppComponent2>().state
      val getZoomUser = scope.get<GetZoomUserUseCase>()
      val leaveHandler = scope.get<MeetingLeaveHandler>()
      val preferences = scope.get<Preferences>()
      ZoomConfig(
        context,
        state.value as ZoomKeys,
        getZoomUser,
        leaveHandler,
        preferences
      )
    }
    // The type of the scope lookup is inferred from the constructor parameter. Koin throws if the
    // scope has no matching definition.
    27 -> MeetingLeaveHandler((p1 as Scope).get())
    28 -> {
      val scope = p1 as Scope
      // Both lookups infer their types from the two constructor parameters, in order.
      GetZoomUserUseCase(scope.get(), scope.get())
    }
    else ->
      ZoomSettings((p1 as Scope).get())
  }
}

/*
 * Themes a view from a Theme; a TextView gets the color v5_2.a returns for its context and theme,
 * at 70% alpha for text and 50% for applyTint.
 */
package com.syrefen.multievent.ui.common

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.syrefen.Theme
import com.syrefen.withAlpha
import com.google.android.gms.internal.mlkit_vision_barcode.v5_2
import widgets.applyTint

@Keep
class EmptyViewThemeTransformer : Function2<View, Theme, Unit> {

    override fun invoke(view: View, value: Theme) {
        // Views that are not TextViews are left unchanged.
        if (view !is TextView) return
        val baseColor = v5_2.a(view.context, value)
        view.setTextColor(ColorStateList.valueOf(baseColor.withAlpha(0.7f)))
        view.applyTint(ColorStateList.valueOf(baseColor.withAlpha(0.5f)))
    }

}

package com.google.android.gms.internal.mlkit_vision_barcode

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/** Shrunk name of a sign-in screen's keyboard fitting: its scroll view stays above the soft keyboard. */
object E7_2 {

    /** Pads [scrollView] at the bottom by the keyboard's height whenever [screen] gets new insets. */
    @JvmStatic
    fun a(screen: View, scrollView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(screen) { _, insets ->
            scrollView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
            insets
        }
    }
}

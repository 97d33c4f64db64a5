package com.google.android.gms.internal.mlkit_vision_barcode

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Shrunk name of an app composable of the profile's cards, called with the composer. */
object U4_2 {

    /** The card's [title] over its [description]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(title: String, description: String, modifier: Modifier, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            Column(modifier) {
                Text(title)
                Text(description)
            }
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

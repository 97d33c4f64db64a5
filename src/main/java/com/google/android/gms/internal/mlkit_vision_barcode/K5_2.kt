package com.google.android.gms.internal.mlkit_vision_barcode

import androidx.compose.ui.input.key.Key

/** Shrunk name of functions of androidx.compose.ui.input.key (Key_androidKt). */
object K5_2 {

    /** Key(nativeKeyCode): the Compose key of an Android key code. */
    @JvmStatic
    fun a(nativeKeyCode: Int): Key = Key(nativeKeyCode)
}

/*
 * Ignores the Boolean and calls onBackPressed on what i5_2.b returns for the holder's flow.
 */
package com.syrefen.ui.schedule.regular

import com.google.android.gms.internal.mlkit_vision_barcode.i5_2

@Suppress("UNUSED_PARAMETER")
internal suspend fun RegularSchedulePagerPresenter.onBackPressedSignal(ignored: Boolean) {
    i5_2.b(holder.flow).onBackPressed()
}

/*
 * Sets the displayed barcode box and its target alpha from the latest detection.
 */
package com.syrefen.qr.scanner

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.delay

/**
 * Triggers animation.
 */
internal suspend fun barcodeBoxAlphaEffect(
    barcodeBox: Rect?,
    mCurrentBarcodeBox: MutableState<Rect?>,
    mTargetAlpha: MutableFloatState,
) {
    // When a visible box is lost, the code waits 300 ms and then fades it out, keeping the old
    // rectangle so it fades where it was. Cancellation during the delay leaves alpha unchanged.
    if (barcodeBox == null && mCurrentBarcodeBox.value != null) {
        val mHideDelay = 300L
        delay(mHideDelay)
        mTargetAlpha.floatValue = 0.0f
    } else {
        mCurrentBarcodeBox.value = barcodeBox
        mTargetAlpha.floatValue = if (barcodeBox == null) 0.0f else 1.0f
    }
}

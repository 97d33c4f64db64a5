/*
 * Shows the QR bitmap, cancels any running animation, then fades the view to full alpha over 300
 * ms.
 */
package com.syrefen.profile.ui.card

import android.graphics.Bitmap

internal fun showQrBitmap(view: ProfileCardView2, bitmap: Bitmap) {
    with(view.binding.qrView) {
        setImageBitmap(bitmap)

        animate().cancel()

        animate()
            .alpha(1f)
            .setDuration(300L)
    }
}

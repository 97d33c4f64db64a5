/*
 * If the current k5_2 instance is a VideoOverlayView, playback is closed through its view model,
 * which saves the position, and then clean() is called. Otherwise the player is stopped through a
 * binder from s_2.a, and the binder is unbound.
 */
package com.syrefen.mediaviewer.service

import android.content.Context
import androidx.media3.exoplayer.v_2
import com.syrefen.mediaviewer.pip.VideoOverlayView
import com.google.android.gms.internal.mlkit_vision_barcode.k5_2
import com.google.android.gms.internal.mlkit_vision_common.s_2

internal suspend fun closeCurrentMediaBody(context: Context) {
    val view = k5_2.b(context).instance

    if (view is VideoOverlayView) {
        view.viewModel.close()
        k5_2.b(context).clean()
    } else {
        val session = s_2.a(context)
        (session.service.player as v_2).stop()
        session.service.stopSelf()
        session.unbind(context)
    }
}

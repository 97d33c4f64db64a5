package com.google.android.gms.internal.mlkit_vision_barcode

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.gms.internal.mlkit_vision_common.Y3_2

/**
 * Shrunk name of the app's overlay host: the floating player view ("overlay.video") kept in the
 * content frame of the activity behind a context.
 */
object k5_2 {

    /** The overlay host of the activity behind [context]. */
    @JvmStatic
    fun b(context: Context): OverlayHost = OverlayHost(Y3_2.b(context).requireViewById<ViewGroup>(android.R.id.content))

    class OverlayHost(@JvmField val container: ViewGroup) {

        /** The overlay view now shown, or null. */
        fun currentOverlay(): View? = container.findViewWithTag(TAG)

        /** The overlay view now shown, or null. */
        val instance: View?
            get() = currentOverlay()

        /** Removes the overlay view now shown, and clears its view models. */
        fun clean() {
            val overlay = currentOverlay() ?: return
            container.removeView(overlay)
            if (overlay is ViewModelStoreOwner) {
                overlay.viewModelStore.clear()
            }
        }

        /** Removes the overlay now shown (see [clean]). */
        fun b() = clean()
    }

    private const val TAG = "overlay.video"
}

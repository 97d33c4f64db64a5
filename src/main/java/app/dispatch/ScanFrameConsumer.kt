/*
 * Consumes one value in two ways, chosen by kind. Kind 0 detaches the frame listener from a buffer
 * and releases a texture and its surface, then updates the owner's open count. Every other kind
 * reads a DetectionResult for one tracking key and updates a bounding-box state and a barcode
 * state from it. It calls the scan callback only when the raw value changes.
 */
package app.dispatch

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.H_2
import barcode.BarcodeResult
import camera.FrameBuffer
import checks.Preconditions
import detection.DetectionResult
import geometry.ComposeRect
import kotlin.collections.u_2
import scanner.TrackingKey
import util.Acceptor

/** Acceptor whose [kind] selects which of the captured values it works on. */
class ScanFrameConsumer(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) : Acceptor {
    override fun accept(o: Any?) {
        when (this.kind) {
            0 -> {
                val video = this.first as AttachmentNone
                val callback = this.second as FrameBuffer
                val surfaceTexture = this.third as SurfaceTexture
                val surface = this.fourth as Surface
                // The listener and executor are cleared under the buffer's lock, then the
                // texture's frame listener is removed before the texture and the surface are
                // released.
                synchronized(callback.lock) {
                    callback.listener = null
                    callback.listenerExecutor = null
                }
                surfaceTexture.setOnFrameAvailableListener(null)
                surfaceTexture.release()
                surface.release()
                // openCount is lowered before onReleased runs, so that method sees the new count.
                video.openCount--
                video.onReleased()
            }
            else -> {
                val detection = o as DetectionResult?
                val trackingKey = this.first as TrackingKey
                val onBarcodeScan = this.second as (BarcodeResult) -> Unit
                val barcodeBox = this.third as MutableState<ComposeRect?>
                val barcode = this.fourth as MutableState<BarcodeResult?>
                var result: BarcodeResult? = null
                if (detection != null) {
                    val results = detection.results
                    // The key must be present in either results or otherResults, or the check
                    // fails. A key found only in otherResults yields no list, so result stays
                    // null.
                    Preconditions.check("The detector does not exist", results.containsKey(trackingKey) || detection.otherResults.containsKey(trackingKey))
                    val list = results.get(trackingKey) as List<*>?
                    if (list != null) {
                        result = u_2.I(list) as BarcodeResult?
                    }
                }
                var composeRect: ComposeRect? = null
                val boundingBox = result?.boundingBox
                if (boundingBox != null) {
                    composeRect = H_2.L(boundingBox)
                }
                // The box is written on every call and becomes null when there is no result or no
                // bounding box.
                barcodeBox.value = composeRect
                if (result != null) {
                    val previous = barcode.value
                    // The stored barcode is replaced even when its value is unchanged. For
                    // example, frames with raw values A, A and B store all three results but call
                    // onBarcodeScan only twice.
                    barcode.value = result
                    // Only report a barcode whose raw value differs from the last one shown.
                    if (previous?.payload?.rawValue() != result.payload.rawValue()) {
                        onBarcodeScan.invoke(result)
                    }
                }
            }
        }
    }
}

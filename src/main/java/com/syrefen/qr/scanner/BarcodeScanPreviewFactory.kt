/*
 * Builds the camera preview View for a Compose host, pairing a CameraX controller with an ML Kit
 * QR analyzer. Each analyzed frame writes the first barcode's bounding box and result into the
 * shared states. The callback fires only when the raw value changes. The controller is bound to
 * the given lifecycle owner and published through the controller state.
 */
package com.syrefen.qr.scanner

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.ImageAnalysis
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.camera.view.PreviewView.ImplementationMode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toComposeRect
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import barcode.BarcodeResult

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning

import java.util.concurrent.Executor

class BarcodeScanPreviewFactory(
  val lifecycleOwner: LifecycleOwner,
  val onBarcodeScan: (BarcodeResult) -> Unit,
  val barcodeBox: MutableState<Rect?>,
  val barcode: MutableState<BarcodeResult?>,
  val controller: MutableState<LifecycleCameraController?>
) : Function1<Context, View> {
  override fun invoke(context: Context): View {
    val previewView = PreviewView(context).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
      implementationMode = ImplementationMode.COMPATIBLE
    }
    // 256 selects the QR code format
    val options = BarcodeScannerOptions.Builder().setBarcodeFormats(256).build()
    val barcodeScanner = BarcodeScanning.getClient(options)
    // Registers the scanner as a lifecycle observer so the owner's lifecycle can close it.
    lifecycleOwner.lifecycle.addObserver(barcodeScanner)
    val cameraController = LifecycleCameraController(context)
    val mainExecutor: Executor = ContextCompat.getMainExecutor(context)
    // View-referenced coordinates map boxes into PreviewView space, and the main executor keeps
    // state writes on the main thread.
    val analyzer = MlKitAnalyzer(listOf(barcodeScanner), ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED, mainExecutor) { detection ->
      val result = detection?.getValue(barcodeScanner)?.firstOrNull()
      // Cleared to null on frames without a barcode, so a stale box disappears.
      barcodeBox.value = result?.boundingBox?.toComposeRect()
      if (result != null) {
        // A frame with no barcode leaves this value unchanged. Scanning "A", losing it, then
        // seeing "A" again reports only once, while "A", "A", "B" reports twice.
        val previous = barcode.value
        barcode.value = result
        // Only report a barcode whose raw value differs from the last one shown.
        if (previous?.rawValue != result.rawValue) {
          onBarcodeScan.invoke(result)
        }
      }
    }
    cameraController.setImageAnalysisAnalyzer(mainExecutor, analyzer)
    cameraController.bindToLifecycle(lifecycleOwner)
    // Published so other code can reach the bound controller.
    controller.value = cameraController
    previewView.controller = cameraController
    return previewView
  }
}

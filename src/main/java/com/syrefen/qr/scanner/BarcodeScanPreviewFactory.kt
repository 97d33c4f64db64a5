package com.syrefen.qr.scanner

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.impl.L_2
import androidx.camera.core.impl.c0_2
import androidx.camera.view.PreviewView.ImplementationMode
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import app.analysis.Empty
import app.dispatch.ScanFrameConsumer

import barcode.BarcodeScannerOptions

import camera.AttendeesPresenter
import camera.BaseCameraController
import camera.LifecycleBoundCameraController

import com.bumptech.glide.d_2

import com.google.android.gms.internal.mlkit_vision_barcode.Q7_2
import com.google.android.gms.internal.mlkit_vision_barcode.W7_2
import com.google.android.gms.internal.mlkit_vision_barcode.a8_2
import com.google.android.gms.internal.mlkit_vision_barcode.g0_2

import components.ComponentContext

import content.ContextUtils

import scanning.BarcodeScannerClient
import scanning.ScannerProcessor
import scanning.ScannerProvider
import scanning.ScanningModule

import java.util.Objects
import java.util.concurrent.Executor

/**
 * Builds the scanner preview for a Context and publishes its camera controller through the
 * controller state.
 */
class BarcodeScanPreviewFactory(
  val lifecycleOwner: LifecycleOwner,
  val onBarcodeScan: (String) -> Unit,
  val barcodeBox: MutableState<Rect?>,
  val barcode: MutableState<Any?>,
  val controller: MutableState<BaseCameraController?>
) : Function1<Context, View> {
  override fun invoke(context: Context): View {
    val previewView = AttendeesPresenter(context).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
      setImplementationMode(ImplementationMode.COMPATIBLE)
    }
    // 256 selects the QR code format
    val options = BarcodeScannerOptions(256)
    val provider = ComponentContext.getInstance().get(ScannerProvider::class.java) as ScannerProvider
    val processor = provider.processors.get(options) as ScannerProcessor
    val executor = provider.executorSelector.executorProvider.get() as Executor
    val libraryName = if (ScanningModule.isBundled()) "barcode-scanning" else "play-services-mlkit-barcode-scanning"
    val eventLogger: W7_2 = synchronized(a8_2::class.java) {
      // Both required properties are always set, so this check never fails
      val presentFlags = (1 or 2).toByte()
      if (presentFlags.toInt() != 3) {
        val missing = StringBuilder()
        if ((presentFlags.toInt() and 1) == 0) {
          missing.append(" enableFirelog")
        }
        if ((presentFlags.toInt() and 2) == 0) {
          missing.append(" firelogEventType")
        }
        throw IllegalStateException("Missing required properties:" + missing.toString())
      }
      a8_2.b(Q7_2(libraryName, 1))
    }
    val barcodeScanner = BarcodeScannerClient(options, processor, executor, eventLogger)
    lifecycleOwner.lifecycle.a(barcodeScanner)
    val cameraController: BaseCameraController = LifecycleBoundCameraController(context)
    val mainExecutor: Executor = ContextUtils.getMainExecutor(context)
    // Read for its side effect of initializing the analyzer class
    Empty.sharedObject
    val analyzers = d_2.d(barcodeScanner)
    // Each decoded value goes to onBarcodeScan, and the barcodeBox and barcode states are written
    // from the same consumer.
    val consumer = ScanFrameConsumer(barcodeScanner, onBarcodeScan, barcodeBox, barcode, 1)
    val analyzer = Empty(analyzers, mainExecutor, consumer)
    // Swap in the new analyzer; rebuild the analysis when its target resolution differs
    g0_2.b()
    val previousAnalyzer = cameraController.analyzer
    // Identity checks: the analysis is reset only when the analyzer or its executor instance has
    // changed.
    if (previousAnalyzer !== analyzer || cameraController.analyzerExecutor !== mainExecutor) {
      cameraController.analyzerExecutor = mainExecutor
      cameraController.analyzer = analyzer
      cameraController.analysis.setAnalyzer(mainExecutor, analyzer)
      // Objects.equals treats a missing previous analyzer as a different resolution, so a first
      // analyzer also triggers a rebuild.
      if (!Objects.equals(previousAnalyzer?.targetResolution(), analyzer.targetResolution())) {
        val config = cameraController.analysis.config as L_2
        // Falls back to strategy 0 when the config holds no value under L_2.v.
        val strategy = (config.getConfig() as c0_2).e0(L_2.v, 0) as Int
        // Only the strategy is read back from config; queue depth and output format carry over
        // from the current analysis.
        cameraController.rebuildAnalysis(
          strategy,
          cameraController.analysis.queueDepth(),
          cameraController.analysis.outputFormat()
        )
        // Restart so the camera picks up the rebuilt analysis.
        cameraController.restartCamera()
      }
    }
    controller.value = cameraController
    previewView.setController(cameraController)
    return previewView
  }
}

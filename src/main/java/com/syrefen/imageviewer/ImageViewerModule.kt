package com.syrefen.imageviewer

import com.syrefen.ImageViewerCallback
import org.koin.dsl.module

/**
 * A module that provides the image viewer.
 */
object ImageViewerModule {
  /**
   * A module definition.
   */
  val module = module {
    // Declared as single, so every lookup returns the same Factory instance.
    single<ImageViewerCallback> {
      ImageViewerKey.Factory()
    }
  }
}

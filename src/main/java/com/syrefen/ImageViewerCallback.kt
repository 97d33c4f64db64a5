package com.syrefen

/**
 * Opens the image viewer; the Koin modules give its implementation (ImageViewerKey.Factory).
 */
interface ImageViewerCallback

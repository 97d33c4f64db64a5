package com.syrefen.imageviewer

import android.content.Context
import android.view.View
import com.syrefen.ImageViewerCallback
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ViewKey
import flow.o_2
import kotlinx.parcelize.Parcelize
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Image viewer screen information.
 *
 * @param title The screen title.
 * @param imageUrl The URL of an image.
 * @param allowSave Allows saving the image.
 * @param screenName The screen name to be sent on SCREEN_VIEW event.
 */
@Parcelize
internal class ImageViewerKey(
  val title: String,
  val imageUrl: String,
  val allowSave: Boolean,
  val screenName: String?
) : ViewKey, KoinComponent {

  /**
   * Opened from the left as a fullscreen screen that is never the root.
   */
  override val origin: ViewKey.Origin
    get() = ViewKey.Origin.LEFT

  val isFullscreen: Boolean
    get() = true

  override fun isRoot(): Boolean = false

  override fun createView(context: Context): View {
    // Throws ClassCastException unless the given context is an o_2.
    val flowContext = context as o_2
    return ImageViewerView(flowContext).apply {
      setTitle(this@ImageViewerKey.title)
      // A null screenName is passed on as an empty string.
      screenViewEvent = ScreenViewEvent(this@ImageViewerKey.screenName ?: "", null)
      // Resolved from Koin, with the type inferred from imageDownloader.
      imageDownloader = get()

      // The model receives allowSave as its fullSize flag.
      presenter = ImageViewerPresenter(
        flowContext,
        ImageViewerModel(flowContext, this@ImageViewerKey.imageUrl, this@ImageViewerKey.allowSave, this@ImageViewerKey.title)
      )
    }
  }

  /**
   * Only the URL is printed, so keys that differ in title look alike.
   */
  override fun toString() = "ImageViewer[url=$imageUrl]"

  /**
   * A creator of [ImageViewerKey] instances.
   */
  internal class Factory : ImageViewerCallback {

    /**
     * Creates a screen.
     *
     * @param title The screen title.
     * @param imageUrl The URL of an image.
     * @param allowSave Allows saving the image.
     * @param screenName The screen name to be sent on SCREEN_VIEW event.
     */
    fun of(
      title: String,
      imageUrl: String,
      allowSave: Boolean,
      screenName: String? = null
    ) = ImageViewerKey(title, imageUrl, allowSave, screenName)
  }
}

package listeners

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.syrefen.imageviewer.ImageViewerView
import com.syrefen.imageviewer.onImageError
import com.syrefen.imageviewer.onImageReady

/**
 * The image events of a viewer's image view; [kind] 17 is the image viewer's ([view] an
 * ImageViewerView): once the image shows, the progress goes and the menu comes; a failed load
 * shows the error.
 */
class ImageEventDispatcher(private val view: Any, private val kind: Int) :
    SubsamplingScaleImageView.DefaultOnImageEventListener() {

    override fun onReady() {
        if (kind == 17) (view as ImageViewerView).onImageReady()
    }

    override fun onImageLoadError(e: Exception) {
        if (kind == 17) (view as ImageViewerView).onImageError(e)
    }

    override fun onTileLoadError(e: Exception) = onImageLoadError(e)
}

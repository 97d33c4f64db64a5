package actions

import android.widget.ImageView
import coil.load

/**
 * Loads [url] into [view] once it is about to be drawn (an image option of the poll results, kind
 * 11); [binding] is the row's binding.
 */
class ViewAction(
    private val view: ImageView,
    private val binding: Any,
    private val url: String?,
    private val kind: Int
) : Runnable {

    override fun run() {
        view.load(url)
    }
}

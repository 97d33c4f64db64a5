package listeners

import android.view.View
import android.widget.ImageView
import com.syrefen.R
import com.syrefen.chats.ui.chat.messages.RepliedAttachment

/**
 * Waits for the next layout of the view it is added to, then does the work of [kind] once: 2 gives
 * the quoted message's image ([target] a MessageDetailsView, [payload] its attachment) the
 * attachment's proportions at the width the sheet was laid out with.
 */
class ImageLayoutChangeListener(val target: View, val kind: Int, val payload: Any) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        when (kind) {
            2 -> {
                val attachment = payload as RepliedAttachment
                val width = attachment.width ?: return
                val height = attachment.height ?: return
                val image = target.findViewById<ImageView>(R.id.chat_message_image) ?: return
                if (width > 0 && image.width > 0) {
                    image.layoutParams = image.layoutParams.apply { this.height = image.width * height / width }
                }
            }
        }
    }
}

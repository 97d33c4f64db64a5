/*
 * Routes the file and link row actions of the session info list to the presenter: one class serves
 * four callbacks, and the kind fixed at construction picks which. Kind 0 cancels a file download,
 * 1 opens a file, 2 opens a link, and any other value copies a link's URL to the clipboard. Each
 * branch reads the presenter through the view at call time, so view.presenter must be set before
 * the first call.
 */
package com.syrefen.ui.session.info

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.syrefen.showWebPage
import com.syrefen.ui.session.info.adapter.FileItem
import com.syrefen.ui.session.info.adapter.LinkItem2
import com.syrefen.ui.session.info.adapter.SessionInfoItem
import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import kotlinx.coroutines.launch

class SessionInfoActionHandler(
    val view: SessionInfoView,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * p1 is cast to the item type the branch expects, so an adapter passing another item type gets
     * a ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val item = p1 as SessionInfoItem
                val presenter = view.presenter as SessionInfoPresenter
                if (item is FileItem) {
                    // Cancelling runs in the presenter's coroutine scope; an item that is not a
                    // FileItem is ignored and the call still returns Unit.
                    presenter.scope.launch {
                        presenter.model.cancelDownload(item)
                    }
                }
                Unit
            }
            1 -> {
                val item = p1 as FileItem
                val presenter = view.presenter as SessionInfoPresenter
                presenter.model.openFile(item.url)
            }
            2 -> {
                val item = p1 as LinkItem2
                val router = (view.presenter as SessionInfoPresenter).router
                val navigator = router.navigator
                // External links go to Z3_2.j with the navigator; all others go through the web
                // router's showWebPage together with the router's event id.
                if (item.external) {
                    Z3_2.j(navigator, item.url)
                } else {
                    router.webRouter.showWebPage(navigator, router.eventId, item.url)
                }
                Unit
            }
            else -> {
                val item = p1 as LinkItem2
                val presenter = view.presenter as SessionInfoPresenter
                val context = presenter.context
                val manager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
                // With no clipboard service nothing is copied and no toast appears; duration 1 is
                // Toast.LENGTH_LONG.
                if (manager != null) {
                    manager.setPrimaryClip(ClipData.newPlainText("session", item.url))
                    Toast.makeText(context, 2131951886, 1).show()
                }
                Unit
            }
        }
    }
}

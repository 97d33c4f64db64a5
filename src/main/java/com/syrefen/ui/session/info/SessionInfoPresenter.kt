package com.syrefen.ui.session.info

import android.content.Context
import com.syrefen.AttendeeNavigator
import com.syrefen.WebConfig
import com.syrefen.ui.apppath.PollSource
import com.syrefen.ui.session.info.adapter.FileItem
import com.syrefen.ui.session.info.adapter.LinkItem
import com.syrefen.ui.session.info.adapter.SessionInfoItem
import com.syrefen.web.WebKey
import com.syrefen.web.WebViewFactory
import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The Info tab's presenter as its view names it.
 */
typealias SessionInfoContract = SessionInfoPresenter

/**
 * The Info tab's presenter: the view renders the model's rows while attached; the rows' clicks
 * (SessionInfoClickHandler) open a speaker, poll, tag or location through the router, a link its
 * page, a file its download.
 */
class SessionInfoPresenter(
    val context: Context,
    val model: SessionInfoModel,
) {
    val scope: CoroutineScope = MainScope()

    var output: SessionInfoView? = null

    /**
     * The view while attached, as the attachment actions read it.
     */
    val view: SessionInfoView? get() = output

    /**
     * The file whose download waits for the storage permission (before Android 10).
     */
    var pendingItem: SessionInfoItem? = null

    val router = Router(context, model.eventId)

    /**
     * The screens the tab's rows open, from the tab's navigation context.
     */
    class Router(val navigator: Context, val eventId: Long) : KoinComponent {
        val pollRouter: PollSource by inject()
        val attendeeRouter: AttendeeNavigator by inject()
        val webRouter: WebViewFactory by inject()

        /**
         * The map keys open on the navigator's flow.
         */
        val mapsRouter: Context get() = navigator
    }

    fun render(view: SessionInfoView, items: List<Any>) {
        view.pool.x(items)
    }

    fun onItemClick(item: Any?) {
        val view = output ?: return
        val key = when (item) {
            // A file opens once downloaded, else its download starts.
            is FileItem -> {
                scope.launch { OnAttachmentClicked(this@SessionInfoPresenter, item)() }
                return
            }
            // A link to open outside goes to another app, any other to the app's web screen.
            is LinkItem -> if (item.external) {
                Z3_2.j(view.context, item.url)
                return
            } else {
                WebKey(item.linkId, item.url, WebConfig(title = item.name), null)
            }
            else -> return
        }
        flow.a_2.c(view).e(key)
    }
}

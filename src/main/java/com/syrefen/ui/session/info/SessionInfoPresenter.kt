package com.syrefen.ui.session.info

import android.content.Context
import com.syrefen.schedule.ModalScheduleType
import com.syrefen.ui.schedule.modal.ModalScheduleScreen
import com.syrefen.WebConfig
import com.syrefen.ui.session.info.adapter.LinkItem
import com.syrefen.ui.session.info.adapter.LocationItem
import com.syrefen.ui.session.info.adapter.TagItem
import com.syrefen.web.WebKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The Info tab's presenter: the view renders the model's rows while attached; a tag or location
 * opens the schedule of that tag or location, a link its page in the app's web screen.
 */
class SessionInfoPresenter(
    val context: Context,
    val model: SessionInfoModel,
) {
    val scope: CoroutineScope = MainScope()

    var output: SessionInfoView? = null

    fun render(view: SessionInfoView, items: List<Any>) {
        view.pool.x(items)
    }

    fun onItemClick(item: Any?) {
        val view = output ?: return
        val key = when (item) {
            is TagItem -> ModalScheduleScreen(model.eventId, item.tag.id, ModalScheduleType.TAG)
            is LocationItem -> ModalScheduleScreen(model.eventId, item.location.serverId, ModalScheduleType.LOCATION)
            is LinkItem -> WebKey(item.linkId, item.url, WebConfig(title = item.name), null)
            else -> return
        }
        flow.a_2.c(view).e(key)
    }
}

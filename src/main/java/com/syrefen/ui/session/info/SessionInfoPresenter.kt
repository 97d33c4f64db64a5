package com.syrefen.ui.session.info

import android.content.Context
import com.syrefen.maps.ui.MapKey
import com.syrefen.schedule.ModalScheduleType
import com.syrefen.ui.schedule.modal.ModalScheduleScreen
import com.syrefen.WebConfig
import com.syrefen.ui.session.info.adapter.LinkItem
import com.syrefen.ui.session.info.adapter.LocationItem
import com.syrefen.ui.session.info.adapter.TagItem
import com.syrefen.web.WebKey
import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The Info tab's presenter: the view renders the model's rows while attached; a tag or location
 * opens the schedule of that tag or location, a link its page.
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
            // A location on a map opens that map under the location's name.
            is LocationItem -> item.location.mapId?.let { MapKey(model.eventId, it, item.location.name) }
                ?: ModalScheduleScreen(model.eventId, item.location.serverId, ModalScheduleType.LOCATION)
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

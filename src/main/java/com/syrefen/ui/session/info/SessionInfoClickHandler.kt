/*
 * Dispatches taps on the session info list to the presenter or its router, with one class serving
 * several adapters and the constructor's kind choosing the branch. Kind 0 and any unlisted value
 * hand the item back to presenter.onItemClick. Kinds 1 and 2 open a poll, 3 opens a tag schedule,
 * 4 logs analytics and then opens a speaker, and 5 picks a map or schedule screen for a location.
 * The presenter is read through the view at tap time, so it must be assigned before any tap.
 */
package com.syrefen.ui.session.info

import com.syrefen.maps.ui.IndoorPinKey
import com.syrefen.maps.ui.MapKey
import com.syrefen.maps.ui.OutdoorPinKey
import com.syrefen.schedule.ModalScheduleType
import com.syrefen.showAttendeeTab
import com.syrefen.showPoll
import com.syrefen.ui.schedule.modal.ModalScheduleScreen
import com.syrefen.ui.session.info.adapter.LocationItem
import com.syrefen.ui.session.info.adapter.NotRated as NotRatedItem
import com.syrefen.ui.session.info.adapter.Rated as RatedItem
import com.syrefen.ui.session.info.adapter.SessionInfoItem
import com.syrefen.ui.session.info.adapter.SpeakerItem
import com.syrefen.ui.session.info.adapter.TagItem
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import flow.a_2

class SessionInfoClickHandler(
    val view: SessionInfoView,
    val kind: Int
) : (Any?, Int) -> Unit {

    /**
     * p1 is cast to the item type of the chosen branch, so a mismatched item throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Int) {
        when (kind) {
            0 -> (view.presenter as SessionInfoPresenter).onItemClick(p1 as SessionInfoItem)
            1 -> {
                val raw = p1 as RatedItem
                val router = (view.presenter as SessionInfoPresenter).router
                router.pollRouter.showPoll(router.navigator, raw.pollId)
            }
            2 -> {
                val raw = p1 as NotRatedItem
                val router = (view.presenter as SessionInfoPresenter).router
                router.pollRouter.showPoll(router.navigator, raw.pollId)
            }
            3 -> {
                val raw = p1 as TagItem
                val presenter = view.presenter as SessionInfoPresenter
                val tagId = raw.tag.id
                val router = presenter.router
                val navigator = a_2.c(router.navigator)
                navigator.e(ModalScheduleScreen(router.eventId, tagId, ModalScheduleType.TAG))
            }
            4 -> {
                val raw = p1 as SpeakerItem
                val presenter = view.presenter as SessionInfoPresenter
                val speaker = raw.speaker
                // Each tracker gets the same event name and an attendee_id parameter before
                // navigation; with no trackers the tap still navigates.
                for (tracker in presenter.model.analytics.trackers) {
                    val id: Long = speaker.id
                    tracker.track(a0_2.a(Pair("attendee_id", id)), "session_speaker_tapped")
                }
                val router = presenter.router
                router.attendeeRouter.showAttendeeTab(router.navigator, router.eventId, speaker.id)
            }
            5 -> {
                val raw = p1 as LocationItem
                val presenter = view.presenter as SessionInfoPresenter
                val location = raw.location
                val mapId = location.mapId
                val title = location.name
                val router = presenter.router
                // Order of choice: a mapId opens the whole map; otherwise a pinId with pinType 0
                // or 1 opens an indoor or outdoor pin; otherwise the schedule filtered by the
                // location's serverId opens. Example: mapId null, pinId set and pinType 1 gives
                // OutdoorPinKey.
                if (mapId != null) {
                    // resolves the maps router before navigating
                    router.mapsRouter
                    val navigator = a_2.c(router.navigator)
                    navigator.e(MapKey(router.eventId, mapId, title))
                } else {
                    val pinMapId = location.pinId
                    if (pinMapId != null) {
                        val mapType = location.pinType
                        if (mapType != null) {
                            if (mapType == 0) {
                                router.mapsRouter
                                val navigator = a_2.c(router.navigator)
                                navigator.e(IndoorPinKey(router.eventId, title, pinMapId, location.serverId))
                                return
                            }
                            if (mapType == 1) {
                                router.mapsRouter
                                val navigator = a_2.c(router.navigator)
                                navigator.e(OutdoorPinKey(router.eventId, title, pinMapId, location.serverId))
                            }
                            // A pinType other than 0 or 1 ends the tap here without opening any
                            // screen.
                            return
                        }
                    }
                    // Reached when mapId is null and either pinId or pinType is null.
                    val navigator = a_2.c(router.navigator)
                    navigator.e(ModalScheduleScreen(router.eventId, location.serverId, ModalScheduleType.LOCATION))
                }
            }
            else -> (view.presenter as SessionInfoPresenter).onItemClick(p1 as SessionInfoItem)
        }
    }
}

/*
 * Runs one of three unrelated actions on whatever thread executes it, chosen by kind and fed from
 * four untyped slots plus a number. The caller must store values whose runtime types match the
 * casts of the chosen branch, otherwise run throws ClassCastException. Of the two constructors,
 * only the secondary one fixes kind, always to the indoor location rewrite.
 */
package com.syrefen.maps.data.room

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.view.Surface
import camera.CaptureCallbackHolder
import us.zoom.proguard.l8_2
import us.zoom.zmsg.deeplink.ChatInfoRepositoryImpl

// kind selects the action: 0 rewrites indoor location tables, 1 forwards to the chat
// repository, anything else reports a lost capture buffer to the wrapped callback
class RoomMapsTask(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val number: Long,
    val kind: Int,
) : Runnable {

    /**
     * Slots are filled as provider to target, locale to first, locations to second, locationPins
     * to third and eventId to number.
     */
    constructor(
        provider: RoomMapsDaoProvider,
        eventId: Long,
        locale: String,
        locations: ArrayList<*>,
        locationPins: ArrayList<*>,
    ) : this(provider, locale, locations, locationPins, eventId, 0)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind other than 0 or 1, including negatives, reaches the capture branch, which
        // forwards number as the lost frame number.
        when (this.kind) {
            0 -> {
                (this.target as RoomMapsDaoProvider).let { provider ->
                    (first as String).let { locale ->
                        (second as ArrayList<IndoorMap>).let { locations ->
                            (third as ArrayList<IndoorMapPinRelation>).let { locationPins ->
                                with(provider.database.indoorMapsDao()) {
                                    // Location rows are cleared for this event and locale, whereas
                                    // the pin rows below are cleared for the event across every
                                    // locale.
                                    deleteLocations(number, locale)
                                    insertLocations(locations)
                                    deleteLocationPins(number)
                                    insertLocationPins(locationPins)
                                }
                            }
                        }
                    }
                }
                return
            }

            1 -> {
                ChatInfoRepositoryImpl.c(
                    this.target as ChatInfoRepositoryImpl,
                    this.first as String,
                    this.second as String,
                    this.third as l8_2,
                    this.number
                )
                return
            }

            else -> {
                ((target as CaptureCallbackHolder).callback as CameraCaptureSession.CaptureCallback)
                    .onCaptureBufferLost(
                        first as CameraCaptureSession,
                        second as CaptureRequest,
                        third as Surface,
                        number
                    )
            }

        }
    }
}

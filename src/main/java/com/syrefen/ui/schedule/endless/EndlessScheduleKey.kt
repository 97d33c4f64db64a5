/*
 * Parcelable navigation key for the endless schedule screen: it reports componentId as its key,
 * asks to be stateful and non-modal, and builds its view on demand by joining an
 * EndlessSchedulePagerModel and a SchedulePagerViewHolder in a presenter set on a
 * RegularScheduleView.
 */
package com.syrefen.ui.schedule.endless

import android.content.Context
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.NamedScreen
import com.syrefen.flow.ViewKey
import com.syrefen.ui.schedule.regular.RegularScheduleView
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import flow.o_2
import kotlinx.parcelize.Parcelize
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import schedule.SchedulePagerViewHolder

@Parcelize
data class EndlessScheduleKey(

    val scheduleId: Long,

    val componentId: String

) : FlowScreen, NamedScreen, Parcelable, KoinComponent {

    /**
     * Only componentId forms the key, so keys differing only in scheduleId report the same key.
     */
    override fun getKey(): String = componentId

    override fun isStateful(): Boolean = true

    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }

    fun isFullScreen(): Boolean {
        return true
    }

    override fun isModal(): Boolean {
        return false
    }

    override fun createView(context: Context): View {
        // The context must be an o_2, otherwise this cast throws ClassCastException.
        val flow = context as o_2

        val scheduleView = RegularScheduleView(flow)

        // Variant 0 makes the model build its single EndlessSessionsPage with variant 0.
        val component = EndlessSchedulePagerModel(
            scheduleId,
            componentId,
            0
        )

        val view = SchedulePagerViewHolder(flow, scheduleId)

        val presenter = EndlessSchedulePagerPresenter(flow, component, view)

        scheduleView.presenter = presenter

        scheduleView.isSwipeEnabled = false

        return scheduleView
    }

    override fun getKoin(): Koin {
        return C5.a()
    }

    override fun toString(): String {
        return "EndlessSchedule"
    }
}

/*
 * Describes the regular schedule screen for one schedule id and component id, and survives being
 * written to and read back from a Parcel. createView builds a RegularScheduleView and gives it a
 * pager presenter, which gets a new component and view holder made from scheduleId. It also turns
 * off swiping and inserts a tags filter button into the tab layout's parent. Equality, hashing and
 * the parcel format all use both fields.
 */
package com.syrefen.ui.schedule.regular

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.NamedScreen
import com.syrefen.flow.ViewKey
import com.syrefen.ui.schedule.endless.EndlessSchedulePagerComponent
import com.syrefen.ui.schedule.tags.button.ScheduleFilterModel
import com.syrefen.ui.schedule.tags.button.ScheduleFilterPresenter
import com.syrefen.ui.schedule.tags.button.ScheduleFilterView
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import flow.o_2
import schedule.SchedulePagerViewHolder

class RegularScheduleKey(val scheduleId: Long, val componentId: String) :
    FlowScreen, NamedScreen, Parcelable, org.koin.core.component.KoinComponent {

    /**
     * The key is the componentId alone, so two keys with the same componentId share it even when
     * their scheduleIds differ and equals is false.
     */
    override fun getKey(): String {
        return componentId
    }

    override fun createView(context: Context): View {
        // The context must be an o_2, or this cast throws ClassCastException.
        val flowKey = context as o_2

        return RegularScheduleView(flowKey).also {
            val component = EndlessSchedulePagerComponent(scheduleId, componentId)
            val holder = SchedulePagerViewHolder(flowKey, scheduleId)

            it.presenter = RegularSchedulePagerPresenter(flowKey, component, holder)
            it.isSwipeEnabled = false
            // The tags filter button, below the day tabs.
            val filter = ScheduleFilterView(flowKey, null).also { view -> view.presenter = ScheduleFilterPresenter(ScheduleFilterModel(flowKey, scheduleId)) }
            (it.tabLayout.parent as ViewGroup).let { column -> column.addView(filter, column.indexOfChild(it.tabLayout) + 1) }
        }
    }

    override fun getKoin(): org.koin.core.Koin {
        return C5.a()
    }

    override fun toString(): String = "RegularSchedule"
    override fun isModal(): Boolean = false
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order is a long, then a string, and createFromParcel reads them back in that same
        // order.
        dest.writeLong(scheduleId)
        dest.writeString(componentId)
    }

    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegularScheduleKey) return false

        if (scheduleId != other.scheduleId) return false
        if (componentId != other.componentId) return false

        return true
    }

    /**
     * This matches equals: keys with equal scheduleId and componentId produce equal hashes.
     */
    override fun hashCode(): Int = scheduleId.hashCode() * 31 + componentId.hashCode()

    override fun isStateful(): Boolean = true

    companion object CREATOR : Parcelable.Creator<RegularScheduleKey> {
        override fun createFromParcel(parcel: Parcel): RegularScheduleKey = RegularScheduleKey(
            parcel.readLong(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RegularScheduleKey?> =
            arrayOfNulls(size)
    }
}

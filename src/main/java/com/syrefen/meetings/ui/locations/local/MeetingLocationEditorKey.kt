/*
 * Identifies the editor screen for one location id and knows how to build it. createView makes the
 * view and gives it a presenter whose model holds the same id. A Parcel holds only that id, and
 * the nested creator rebuilds the key from it. Equality and hashing also use only the id, so two
 * keys for the same location count as the same screen.
 */
package com.syrefen.meetings.ui.locations.local

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.flow.ViewKey
import com.syrefen.flow.ViewKey.Origin
import navigation.FlowContext
import flow.o_2

class MeetingLocationEditorKey(val locationId: Long) : ViewKey, Parcelable {

    override val origin: Origin get() = Origin.LEFT

    override fun isModal(): Boolean = false

    fun isCacheable(): Boolean = true

    override fun createView(context: Context): View {
        // The context must be an o_2 or this cast throws ClassCastException; that one object feeds
        // both the view and the presenter's FlowContext.
        val flowContext = context as o_2
        // The presenter is set at once because the view's onResume and onPause read the lateinit
        // property and cast it to MeetingsEditLocationPresenter.
        return MeetingLocationEditorView(flowContext).apply { presenter = createPresenter(flowContext) }
    }

    private fun createPresenter(flowContext: o_2) = MeetingsEditLocationPresenter(
        model = MeetingsEditLocationModel(locationId),
        activityHolder = FlowContext(flowContext),
    )

    override fun describeContents(): Int = 0

    /**
     * Only locationId is written, and createFromParcel reads it back with readLong, so the two
     * must change together in order and type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(locationId)
    }

    companion object {

        @Suppress("UNUSED")
        @JvmField
        val CREATOR = KeyCreator()
    }

    class KeyCreator : Parcelable.Creator<MeetingLocationEditorKey> {

        override fun createFromParcel(parcel: Parcel): MeetingLocationEditorKey =
            MeetingLocationEditorKey(
                locationId = parcel.readLong(),
            )

        override fun newArray(size: Int): Array<MeetingLocationEditorKey?> = arrayOfNulls(size)
    }

    override fun hashCode(): Int = locationId.hashCode()

    /**
     * Equality matches hashCode by using locationId alone: keys built with 42 and 42 are equal
     * whatever else differs.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MeetingLocationEditorKey -> false
            else -> locationId == other.locationId
        }
    }

    override fun toString(): String = "MeetingLocationEditor"
}

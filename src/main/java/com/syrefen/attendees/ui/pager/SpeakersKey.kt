package com.syrefen.attendees.ui.pager

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.syrefen.callbacks.ActionInvoker
import com.syrefen.attendees.ui.pager.attendees.AttendeesPager
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.NamedScreen
import com.syrefen.flow.ViewKey
import flow.o_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

data class SpeakersKey(
    val componentId: String,
    val eventId: Long
) : FlowScreen, NamedScreen, Parcelable, KoinComponent {

    override val key
        get() = componentId

    override val origin
        get() = ViewKey.Origin.LEFT

    override val isPersistent
        get() = true

    override val isModal
        get() = false

    override fun createView(context: Context): View {

        // Throws ClassCastException unless the context passed in is an o_2.
        val flowContext = context as o_2

        // Same as AttendeesKey except the invoker value 2, pager value 1 and the toString text.
        val invoker = ActionInvoker(2, flowContext, this)

        val params = AttendeesPagingParams(
            eventId = eventId,
            context = flowContext,
            onItemClick = invoker
        )

        return AttendeesView2(flowContext).apply {

            presenter = AttendeesPresenter(
                context = flowContext,
                pager = AttendeesPager(eventId, componentId, params, 1),
                params = params,
                analytics = get()
            )
        }
    }

    override fun toString(): String {

        return "Speakers"
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        with(dest) {

            // Write order must match createFromParcel: string first, then long.
            writeString(componentId)
            writeLong(eventId)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SpeakersKey> {

            override fun createFromParcel(parcel: Parcel): SpeakersKey {

                // Reading in any other order than writeToParcel corrupts the key. A null string
                // throws here.
                return SpeakersKey(parcel.readString()!!, parcel.readLong())
            }

            override fun newArray(size: Int): Array<SpeakersKey?> {

                return arrayOfNulls(size)
            }
        }
    }
}

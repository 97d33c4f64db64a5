/*
 * Describes the speakers screen as a parcelable key, keyed by componentId, stateful and not modal.
 * createView builds an AttendeesView2 with a BasePagerPresenter over an AttendeesPager for
 * eventId, and sets a toolbar menu whose clicks build an AttendeeSearchKey of type Speaker.
 * writeToParcel stores componentId and then eventId, and CREATOR reads them back in that order to
 * rebuild the key.
 */
package com.syrefen.attendees.ui.pager

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.R
import com.syrefen.attendees.AttendeeSearchType
import com.syrefen.attendees.ui.pager.attendees.AttendeesPager
import com.syrefen.attendees.ui.search.AttendeeSearchKey
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.NamedScreen
import com.syrefen.pager.BasePagerPresenter
import flow.o_2
import org.koin.core.component.KoinComponent

data class SpeakersKey(
    val componentId: String,
    val eventId: Long
) : FlowScreen, NamedScreen, Parcelable, KoinComponent {

    /**
     * The key is only componentId, so two speaker keys with the same componentId but different
     * eventId values return the same key.
     */
    override fun getKey() = componentId

    override fun isStateful() = true

    override fun isModal() = false

    override fun onAttach() {}

    override fun createView(context: Context): View {

        val flowContext = context as o_2

        // Same as AttendeesKey except the search type Speaker, pager value 1 and the toString text.
        return AttendeesView2(flowContext).apply {

            // The presenter is set here, before the view is attached, because AttendeesView2 binds
            // it only in onAttachedToWindow.
            presenter = BasePagerPresenter(flowContext, AttendeesPager(eventId, componentId, AttendeesRouter(flowContext), 1), this@SpeakersKey)
            // The toolbar's search opens the search among the speakers.
            toolbar.inflateMenu(R.menu.favorites_menu)
            toolbar.setOnMenuItemClickListener {
                flow.a_2.c(this).e(AttendeeSearchKey(eventId, AttendeeSearchType.Speaker))
                true
            }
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

            writeString(componentId)
            // This order must match createFromParcel, which reads the string first and the long
            // second. Changing either side alone breaks restoring the key.
            writeLong(eventId)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SpeakersKey> {

            override fun createFromParcel(parcel: Parcel): SpeakersKey {

                return SpeakersKey(parcel.readString()!!, parcel.readLong())
            }

            override fun newArray(size: Int): Array<SpeakersKey?> {

                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Describes one indoor pin screen as a parcelable key: the screen system reads its flags, asks it
 * for its view and can save and rebuild it from a Parcel. The view itself comes from the injected
 * navigation repository.
 */
package com.syrefen.maps.ui

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.syrefen.flow.FlowScreen

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The indoor map of one pin (a session's location): its event, title, the pin's id and the
 * location's id, as IndoorPinModel takes them. Built like OutdoorPinKey.
 */
data class IndoorPinKey(
    val eventId: Long,
    val title: String,
    val pinId: Long,
    val itemId: Long
) : FlowScreen, KoinComponent {
    override fun isStateful() = true

    override fun isModal() = false

    override fun onAttach() = Unit

    val navigation: NavigationRepository by inject()

    /**
     * createView does not suspend, so runBlocking waits on the calling thread for the repository's
     * suspending inflateView.
     */
    override fun createView(context: Context): View =
        runBlocking(EmptyCoroutineContext) {
            navigation.inflateView(this@IndoorPinKey, context)
        }

    override fun toString() = "IndoorPin[pin=$pinId]"

    override fun describeContents() = 0

    /**
     * Writes the four fields in constructor order; createFromParcel must read them back in this
     * same order, or the longs and the title land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(eventId)
        dest.writeString(title)
        dest.writeLong(pinId)
        dest.writeLong(itemId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndoorPinKey> = object : Parcelable.Creator<IndoorPinKey> {
            override fun createFromParcel(parcel: Parcel) =
                IndoorPinKey(parcel.readLong(), parcel.readString()!!, parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<IndoorPinKey>(size)
        }
    }
}

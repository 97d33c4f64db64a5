/*
 * A parcelable screen key holding a pin's id, title, pin and creation time. Its view comes from
 * NavigationRepository, and both repositories are injected lazily through Koin.
 */
package com.syrefen.maps.ui

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ViewKey

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

data class OutdoorPinKey(
    val id: Long,
    val title: String,
    val pin: Long,
    val createdAt: Long
) : FlowScreen, Parcelable, KoinComponent {
    override fun isStateful() = true

    override fun isModal() = false

    override fun onAttach() {
        ViewKey.Origin.LEFT
    }

    val firstDependency: MapEntityRepository by inject()

    val secondDependency: NavigationRepository by inject()

    /**
     * runBlocking keeps the calling thread waiting until inflateView returns the view.
     */
    override fun createView(context: Context): View =
        runBlocking(EmptyCoroutineContext) {
            secondDependency.inflateView(this@OutdoorPinKey, context)
        }

    /**
     * Folds in all four fields that the generated equals compares, so equal keys hash alike.
     */
    override fun hashCode(): Int =
        ((id.hashCode() * 31 + pin.hashCode()) * 31 + createdAt.hashCode()) * 31 + title.hashCode()

    override fun toString() = "OutdoorPin[pin=$pin]"

    override fun describeContents() = 0

    /**
     * The write order here (id, pin, createdAt, title) must match createFromParcel, and it differs
     * from the constructor order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(pin)
        dest.writeLong(createdAt)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutdoorPinKey> = object : Parcelable.Creator<OutdoorPinKey> {
            override fun createFromParcel(parcel: Parcel): OutdoorPinKey {
                val id = parcel.readLong()
                val pin = parcel.readLong()
                val createdAt = parcel.readLong()
                val title = parcel.readString()
                // A null title read from the parcel makes this throw NullPointerException.
                return OutdoorPinKey(id, title!!, pin, createdAt)
            }

            override fun newArray(size: Int) = arrayOfNulls<OutdoorPinKey>(size)
        }
    }
}

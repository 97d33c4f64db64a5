/*
 * Identifies the meetings screen for one meetingId. It builds a MeetingsView wired to a presenter,
 * model and router for that id, and it can be written to and read from a Parcel that holds only
 * that long. Equality and the hash use only meetingId, so two keys for the same id are equal.
 */
package com.syrefen.meetings.ui.list

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.syrefen.flow.ViewKey
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import flow.o_2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class MeetingsKey(val meetingId: Long) : ViewKey, Parcelable, KoinComponent {

  override val origin: ViewKey.Origin
    get() = ViewKey.Origin.LEFT

  override fun isRoot() = true

  override fun isModal() = false

  /**
   * The context must be an o_2; any other Context fails this cast with a ClassCastException.
   */
  override fun createView(context: Context) = MeetingsView(context as o_2).apply {
    presenter = MeetingsPresenter(
      MeetingsModel(context, meetingId),
      MeetingsPresenter.Router(context, meetingId)
    )
  }

  override fun getKoin(): Koin = C5.a()

  override fun hashCode() = meetingId.hashCode()

  override fun toString() = "Meetings"

  override fun describeContents() = 0

  override fun equals(other: Any?) = when {
    this === other -> true
    other !is MeetingsKey -> false
    else -> meetingId == other.meetingId
  }

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeLong(meetingId)
  }

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR = object : Parcelable.Creator<MeetingsKey> {
      override fun createFromParcel(source: Parcel) = with(source) {
        MeetingsKey(readLong())
      }

      override fun newArray(size: Int): Array<MeetingsKey?> = arrayOfNulls(size)
    }
  }
}

/*
 * A navigation key for the welcome screen of one event. It holds an auto-hide flag, an optional
 * description and an optional title, and it builds the welcome view wired to a presenter. The
 * secondary constructor sets auto-hide to true and leaves the title null. Parceling and equality
 * both cover all four fields.
 */
package com.syrefen.auth.welcome

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import com.syrefen.flow.ViewKey
import com.syrefen.flow.FlowTagM
import com.syrefen.flow.ViewKey.Origin
import flow.o_2

@FlowTagM
class WelcomeKey(
    eventId: Long,
    autoHide: Boolean,
    description: CharSequence?,
    title: CharSequence?
) : ViewKey, Parcelable {

  val eventId: Long
  val autoHide: Boolean
  val description: CharSequence?
  val title: CharSequence?

  constructor(eventId: Long, description: CharSequence? = null) : this(eventId, true, description, null)

  init {
    this.eventId = eventId
    this.autoHide = autoHide
    this.description = description
    this.title = title
  }

  override val origin: Origin
    get() = Origin.LEFT

  override fun isStateful(): Boolean = true

  override fun isModal(): Boolean = false

  override fun createView(context: Context): View {
    // createView only works with a context that is an o_2; any other context throws
    // ClassCastException here.
    val flowKey = context as o_2

    val view = WelcomeView2(flowKey)
    // The model gets every key field, and the router shares the same context and event id.
    view.presenter = WelcomePresenter(WelcomeModel(eventId, autoHide, description, title), WelcomeRouter(flowKey, eventId))
    return view
  }

  override fun toString(): String {
    return "Welcome"
  }

  override fun equals(`object`: Any?): Boolean {
    if (this === `object`) {
      return true
    }
    if (`object` !is WelcomeKey) {
      return false
    }
    if (eventId != `object`.eventId) {
      return false
    }
    if (autoHide != `object`.autoHide) {
      return false
    }
    if (description != `object`.description) {
      return false
    }
    if (title != `object`.title) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // XOR of the high and low halves folds the 64-bit id into an Int, so eventId 0x1_0000_0001
    // contributes 0 here. The values 1231 and 1237 match Java's Boolean hash codes.
    var result = (eventId xor (eventId ushr 32)).toInt()
    result = 31 * result + if (autoHide) 1231 else 1237
    result = 31 * result + if (description != null) description.hashCode() else 0
    result = 31 * result + if (title != null) title.hashCode() else 0
    return result
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order here (long, int flag, description, title) must match the read order in
   * CREATOR, or the fields restore shifted.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(eventId)
    dest.writeInt(if (autoHide) 1 else 0)
    TextUtils.writeToParcel(description, dest, flags)
    TextUtils.writeToParcel(title, dest, flags)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<WelcomeKey> = object : Parcelable.Creator<WelcomeKey> {
      override fun createFromParcel(parcel: Parcel): WelcomeKey {
        // Any nonzero flag reads back as true.
        return WelcomeKey(parcel.readLong(), parcel.readInt() != 0, TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))
      }

      override fun newArray(size: Int): Array<WelcomeKey?> {
        return arrayOfNulls(size)
      }
    }
  }
}

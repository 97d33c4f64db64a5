/*
 * Wraps a response Bundle as a Parcelable, delegating serialization to ReplyParcelCreator, which
 * also serves as CREATOR.
 */
package ipc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import ipc.base.BaseParcel

class ReplyParcel(@JvmField val responseBundle: Bundle) : BaseParcel() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ReplyParcelCreator.writeToParcel(this, dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReplyParcel> = ReplyParcelCreator()
    }
}

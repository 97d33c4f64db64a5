/*
 * Wraps a request Bundle as a Parcelable, delegating serialization to RequestParcelCreator, which
 * also serves as CREATOR.
 */
package ipc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import ipc.base.BaseParcel

class RequestParcel(@JvmField val requestBundle: Bundle) : BaseParcel() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        RequestParcelCreator.writeToParcel(this, dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RequestParcel> = RequestParcelCreator()
    }
}

/*
 * Key for the About screen. Content reads the current flow from LocalFlowKey and passes its goBack
 * as the back-click callback. The Parcelable members let the key be written to a Parcel and
 * rebuilt from one.
 */
package com.syrefen.profile.ui.about

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalFlowKey
import com.google.android.gms.internal.mlkit_vision_common.C_2

internal class AboutKey : ComposeViewKey(), Parcelable {

    @Composable
    override fun Content() {
        val flow = LocalFlowKey.current

        C_2.a(
            onBackClick = flow::goBack
        )
    }

    override fun toString(): String = "About"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one int that holds no state. createFromParcel reads exactly one int back, so both
        // sides must change together.
        dest.writeInt(1)
    }

    class ParcelCreator : Parcelable.Creator<AboutKey> {
        override fun createFromParcel(parcel: Parcel): AboutKey {
            // Consumes the written int to keep the parcel position aligned, and ignores its value.
            parcel.readInt()

            return AboutKey()
        }


        override fun newArray(size: Int): Array<AboutKey?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android requires for Parcelable
         * classes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AboutKey> = ParcelCreator()
    }
}

/*
 * Acts as a parcelable navigation key with no state of its own. It draws FeaturePreviewScreen with
 * an action built from the current LocalFlowKey. Its parcel form is a single int that is read back
 * and ignored.
 */
package com.syrefen.profile.ui.features

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalFlowKey

class FeaturePreviewKey : ComposeViewKey(), Parcelable {

    @Composable
    override fun Content() {
        val router = LocalFlowKey.current
        // The action is rebuilt only when the LocalFlowKey value changes.
        FeaturePreviewScreen(remember(router) { FeaturePreviewKeyContentAction(router) })
    }

    override fun toString(): String = "FeaturesPreview"

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = dest.writeInt(1)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeaturePreviewKey> {
            override fun createFromParcel(parcel: Parcel): FeaturePreviewKey {
                // Reads the int that writeToParcel wrote, so the parcel position stays in step.
                parcel.readInt()
                return FeaturePreviewKey()
            }

            override fun newArray(size: Int): Array<FeaturePreviewKey?> = arrayOfNulls(size)
        }
    }
}

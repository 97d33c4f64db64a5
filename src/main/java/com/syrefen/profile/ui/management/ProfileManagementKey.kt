/*
 * Navigation key whose Content reads the event id and flow router from composition locals, injects
 * a SessionEntry with that event id through Koin, and passes it to ProfileManagement with back and
 * navigation callbacks. Its parcel form holds one constant int and no state, so a restored key is
 * always a fresh instance.
 */
package com.syrefen.profile.ui.management

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalEventId
import com.syrefen.compose.LocalFlowKey
import flow.FlowRouter
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

class ProfileManagementKey : ComposeViewKey(), Parcelable {

    @Composable
    override fun Content() {
        val eventId = LocalEventId.current

        // The cast throws if the provided flow key is not a FlowRouter.
        val flow = LocalFlowKey.current as FlowRouter

        val model = koinInject<SessionEntry>(parameters = { parametersOf(eventId) })

        // Indices 0, 1 and 2 open the report, delete and hide screens, and each callback is
        // remembered per flow so it keeps its identity across recompositions.
        ProfileManagement(
            model,
            remember(flow) { { flow.goBack() } },
            remember(flow) { NavigationClickHandler(0, flow) },
            remember(flow) { NavigationClickHandler(1, flow) },
            remember(flow) { NavigationClickHandler(2, flow) }
        )
    }

    override fun toString() = "ProfileManagement"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<ProfileManagementKey> {

        override fun createFromParcel(parcel: Parcel): ProfileManagementKey {
            // This read consumes the int written in writeToParcel, so the parcel position stays in
            // step.
            parcel.readInt()
            return ProfileManagementKey()
        }

        override fun newArray(size: Int) = arrayOfNulls<ProfileManagementKey>(size)
    }
}

/*
 * Navigation key for the notification settings screen that can be saved to a Parcel. Content reads
 * the event id and flow key from composition locals. It then shows NotificationsSettingsView with
 * a model built from the event id, email and phone, and its back action calls the flow key's
 * goBack.
 */
package com.syrefen.profile.ui.notifications

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalEventId
import com.syrefen.compose.LocalFlowKey

class NotificationsSettingsScreen(val email: String, val phone: String) :
    ComposeViewKey(), Parcelable {

    @Composable
    override fun Content() {
        val eventId = LocalEventId.current
        val flowKey = LocalFlowKey.current
        // Keying remember on flowKey keeps the same lambda across recompositions and rebuilds it
        // only when the flow key changes.
        val onBack: () -> Unit = remember(flowKey) { { flowKey.goBack() } }
        NotificationsSettingsView(
            onBackClicked = onBack,
            model = NotificationsSettingsModel(
                eventId,
                email,
                phone
            ),
        )
    }

    override fun toString(): String {
        return "NotificationsSettings"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order must match createFromParcel, which reads email and then phone.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(phone)
    }

    class NotificationsSettingsCreator :
        Parcelable.Creator<NotificationsSettingsScreen> {
        /**
         * The !! throws if either string comes back null from the parcel.
         */
        override fun createFromParcel(parcel: Parcel): NotificationsSettingsScreen =
            NotificationsSettingsScreen(
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<NotificationsSettingsScreen?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationsSettingsScreen> =
            NotificationsSettingsCreator()
    }
}

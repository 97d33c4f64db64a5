package com.syrefen.profile.ui.edit

import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.profile.ui.management.ProfileManagementKey
import com.syrefen.profile.ui.notifications.NotificationsSettingsScreen
import flow.Flow

/** Where the edit-profile screen leads: back, a link, the notification settings, the profile management. */
class EditProfileRouter(val context: ContextThemeWrapper) {

    fun goBack() {
        (i5_2.b(context) as MainActivity).navOnBack(false)
    }

    fun openLink(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Opens a section's screen; the notification settings show where e-mails and SMS go. */
    fun openSection(section: ProfileSection, email: String, phone: String) {
        when (section) {
            is NotificationsSection -> Flow.get(context).set(NotificationsSettingsScreen(email, phone))
            is ProfileManagementSection -> Flow.get(context).set(ProfileManagementKey())
        }
    }
}

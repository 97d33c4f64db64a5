/*
 * Builds the settings list from four fixed items and sends each tap to a branch by the item's
 * type. The navigation flow and event id come from composition locals. Repositories are fetched
 * from the global Koin container only when the notifications item is tapped, inside a coroutine
 * tied to this composition, so that lookup is dropped if the screen leaves. The other items
 * navigate or open the dialog at once.
 */
package com.syrefen.profile.ui.settings

import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.syrefen.R
import com.syrefen.auth.data.AuthRepository
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalEventId
import com.syrefen.compose.LocalFlowKey
import com.syrefen.language.ui.DefaultLanguageSelector
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.profile.ui.ProfileCardScreen
import com.syrefen.profile.ui.about.AboutKey
import com.syrefen.profile.ui.features.FeaturePreviewKey
import com.syrefen.profile.ui.notifications.NotificationsSettingsScreen
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.koin.core.context.GlobalContext

/**
 * The profile's settings, opened from the menu's profile button: the list of settings, each
 * opening its screen (the notification settings with the signed-in user's e-mail and phone; the
 * language picker, after whose choice the screen is built again in the chosen language).
 */
@Parcelize
class ProfileSettingsScreen : ComposeViewKey() {

    @Composable
    override fun Content() {
        val flow = LocalFlowKey.current
        val eventId = LocalEventId.current
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        // Remembered so that recompositions reuse one selector instead of building a new one each
        // time.
        val languageSelector = remember { DefaultLanguageSelector({ Y3_2.b(context).recreate() }, null, true) }
        val items = listOf(NotificationsSetting.instance, FeaturesSetting.instance, LanguageSetting.instance, AboutSetting.instance)
        ProfileCardScreen(title = stringResource(R.string.profile_settings_title), onBackClick = flow::goBack) {
            SettingsListContent(items, { item ->
                when (item) {
                    is NotificationsSetting -> scope.launch {
                        val koin = GlobalContext.get()
                        // Without credentials the profile id is null, so values stays empty and
                        // both fields of the next screen become empty strings.
                        val profileId = koin.get<AuthRepository>().getCurrentCredentials(eventId)?.profileId
                        val values = profileId?.let { koin.get<ProfileRepository2>().getTextValues(it, setOf("email", "phone")) }.orEmpty()
                        // This runs after the suspending lookups, so the screen opens only once
                        // both values are read; a missing "phone" entry gives "" there.
                        flow.set(NotificationsSettingsScreen(
                            values.firstOrNull { it.id == "email" }?.value.orEmpty(),
                            values.firstOrNull { it.id == "phone" }?.value.orEmpty(),
                        ))
                    }
                    is FeaturesSetting -> flow.set(FeaturePreviewKey())
                    is LanguageSetting -> languageSelector.showLanguageDialog(context)
                    is AboutSetting -> flow.set(AboutKey())
                }
            }, 0).Content(this)
        }
    }

    /**
     * A fixed name, since the key holds no fields.
     */
    override fun toString() = "ProfileSettings"
}

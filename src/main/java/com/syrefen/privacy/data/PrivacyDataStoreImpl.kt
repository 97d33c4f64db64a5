package com.syrefen.privacy.data

import android.content.Context
import com.syrefen.R
import com.syrefen.app.Preferences

/**
 * The privacy data store over the app preferences; the texts come from the app's strings.
 */
class PrivacyDataStoreImpl(private val appPreferences: Preferences) : PrivacyDataStore {

    override fun getPreferences(): Preferences = appPreferences

    override fun acceptText(context: Context, eventId: Long): String =
        context.getString(R.string.syrefen_privacy_accept_text, privacyPolicyUrl(context, eventId).orEmpty())

    override fun privacyPolicyUrl(context: Context, eventId: Long): String? =
        context.getString(R.string.syrefen_privacy_policy_url).takeIf { it.isNotEmpty() }
}

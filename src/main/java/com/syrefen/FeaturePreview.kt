package com.syrefen

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Features that are still in preview: each is off until turned on in the profile's feature preview
 * card; the choice is kept on the device.
 */
enum class FeaturePreview(@StringRes private val titleRes: Int) {
    AppPaths(R.string.feature_preview_app_paths),
    ChatFiles(R.string.feature_preview_chat_files),
    EventsHint(R.string.feature_preview_events_hint),
    QrCard(R.string.feature_preview_qr_card);

    @Composable
    fun title(): String = stringResource(titleRes)

    /** Whether the feature is on, now and at each change. */
    fun isEnabled(context: Context): Flow<Boolean> = callbackFlow {
        val preferences = preferences(context)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == name) trySend(preferences.getBoolean(name, false))
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        send(preferences.getBoolean(name, false))
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    suspend fun setEnabled(context: Context, enabled: Boolean) {
        preferences(context).edit().putBoolean(name, enabled).apply()
    }

    private fun preferences(context: Context) =
        context.getSharedPreferences("feature_preview", Context.MODE_PRIVATE)
}

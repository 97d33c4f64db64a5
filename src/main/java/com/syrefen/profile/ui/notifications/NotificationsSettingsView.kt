/*
 * Draws a notification settings screen with Jetpack Compose. NotificationsSettingsView gets a view
 * model from Koin, built with the given model as a parameter, and collects its state. It passes
 * that state and the view model's callbacks to NotificationsSettingsContent, which decides what to
 * draw from the kind of state it gets. The form makes one switch row per channel. Each toggle
 * sends back a copy of the whole settings object with one field changed, so the screen keeps no
 * switch state of its own and shows a change only after the view model emits new state.
 */
package com.syrefen.profile.ui.notifications

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrefen.api.mobile.entities.NotificationsSettings
import com.syrefen.compose.PaddedCard
import com.syrefen.compose.TextTopBar
import com.syrefen.profile.R
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SettingsSwitchRow(
    title: String,
    description: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit
) {
    // The card's container takes the theme's surfaceContainerHighest color.
    // NotificationsCardContent builds the text and switch, and the change callback goes to it
    // unchanged.
    Card(
        modifier,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHighest)
    ) {
        NotificationsCardContent(
            title = title,
            description = description,
            checked = checked,
            onCheckedChange = onCheckedChange
        ).Content()
    }
}

@Composable
fun NotificationsSettingsContent(
    onBackClicked: () -> Unit,
    state: NotificationSwitch,
    onSettingsChange: (NotificationsSettings) -> Unit,
    reloadSettings: () -> Unit
) {
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        TextTopBar(
            text = stringResource(R.string.profile_notifications_title),
            {
                IconButton(onClick = onBackClicked) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        )
        PaddedCard(Modifier.fillMaxSize()) {
            // An empty state leaves the card blank. An error shows its localized message as a text
            // button that calls reloadSettings, and a null message gives an empty label. For data,
            // a null phone becomes an empty string, which hides the SMS row in the form.
            when (state) {
                NotificationsEmpty -> Unit
                is NotificationsData -> NotificationsSettingsForm(
                    email = state.email,
                    phone = state.phone.orEmpty(),
                    settings = state.settings,
                    onSettingsChange = onSettingsChange
                )
                is NotificationsError -> TextButton(onClick = reloadSettings) {
                    Text(text = state.throwable.localizedMessage.orEmpty())
                }
            }
        }
    }
}

@Composable
internal fun NotificationsSettingsView(
    onBackClicked: () -> Unit,
    model: NotificationsSettingsModel,
    viewModel: NotificationsSettingsHandler = koinViewModel<NotificationsSettingsViewModel> { parametersOf(model) }
) {
    // The view model is read as NotificationsSettingsViewModel to reach its state. collectAsState
    // recomposes the screen each time that state emits.
    val state by (viewModel as NotificationsSettingsViewModel).state.collectAsState()
    NotificationsSettingsContent(
        onBackClicked = onBackClicked,
        state = state,
        onSettingsChange = viewModel::onSettingsChange,
        reloadSettings = viewModel::reloadSettings
    )
}

@Composable
fun NotificationsSettingsForm(
    email: String,
    phone: String,
    settings: NotificationsSettings,
    onSettingsChange: (NotificationsSettings) -> Unit
) {
    // Padding comes before verticalScroll, so the rows scroll inside the padded area, with 12dp
    // between rows.
    Column(
        Modifier
            .padding(horizontal = 12.dp, vertical = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The email row appears only for a non-blank address, which is also its title. With
        // settings email=true, sms=false, push=true, switching it off sends copy(email=false), and
        // sms and push keep their values.
        if (email.isNotBlank()) {
            SettingsSwitchRow(
                title = email,
                description = stringResource(R.string.profile_notifications_email),
                checked = settings.email
            ) { onSettingsChange(settings.copy(email = it)) }
        }
        // The SMS row follows the same rule as the email row: it appears only for a non-blank
        // phone number.
        if (phone.isNotBlank()) {
            SettingsSwitchRow(
                title = phone,
                description = stringResource(R.string.profile_notifications_sms),
                checked = settings.sms
            ) { onSettingsChange(settings.copy(sms = it)) }
        }
        // The push row is always shown, whatever contacts are present.
        SettingsSwitchRow(
            title = stringResource(R.string.profile_notifications_notifications),
            description = stringResource(R.string.profile_notifications_description),
            checked = settings.push
        ) { onSettingsChange(settings.copy(push = it)) }
        // The questions setting is nullable. Its row appears only when the value is non-null, and
        // a toggle writes a non-null value back.
        settings.questions?.let { questions ->
            SettingsSwitchRow(
                title = stringResource(R.string.profile_notifications_questions),
                description = stringResource(R.string.profile_notifications_description),
                checked = questions
            ) { onSettingsChange(settings.copy(questions = it)) }
        }
    }
}

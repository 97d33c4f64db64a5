/*
 * Composes the profile's about screen. a builds the screen: CardContentLambda sits above a
 * full-width feedback button, and a dialog shows while an error is set. b shows the app name with
 * its version, and c shows a primary-coloured square. The progress and error states are handed to
 * SendFeedbackAction. A true progress disables the button, and a non-null error resource id opens
 * the dialog.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrefen.R
import com.syrefen.profile.ui.ProfileCardScreen
import com.syrefen.compose.ConfirmationDialog
import com.syrefen.feedback.FeedbackSender
import com.syrefen.profile.ui.about.CardContentLambda
import com.syrefen.profile.ui.about.SendFeedbackAction
import org.koin.core.context.GlobalContext

/**
 * The shrunk name of the profile's about screen: the screen ([a]), and the app's name with its
 * version ([b]) beside its icon ([c]) on the about card.
 */
object C_2 {

    /** The about screen: the app's card and the feedback e-mail; a failed send shows its message. */
    @Composable
    fun a(onBackClick: () -> Unit) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val progress = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<Int?>(null) }
        // Keyed on context, so a new action is built only when the context changes. The sender
        // comes from Koin's global container and is null when none is registered.
        val send = remember(context) {
            SendFeedbackAction(scope, progress, GlobalContext.get().getOrNull<FeedbackSender>(), context, error)
        }
        ProfileCardScreen(stringResource(R.string.profile_about_title), onBackClick) {
            CardContentLambda()
            TextButton(onClick = { send.invoke() }, enabled = !progress.value, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.profile_about_feedback))
        }
        }
        // The error holds a string resource id. Confirming sets it back to null, which removes the
        // dialog on the next recomposition.
        error.value?.let {
            ConfirmationDialog(text = stringResource(it), onConfirm = { error.value = null })
        }
    }

    @Composable
    fun b() {
        val context = LocalContext.current
        // Read once per context from the package manager. versionName can be null, and then only
        // the name line shows.
        val version = remember(context) { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
        Column {
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.titleMedium)
            if (version != null) {
                Text(stringResource(R.string.profile_about_version, version))
            }
        }
    }

    @Composable
    fun c() {
        // Paints a 48 dp square filled with the theme's primary colour. It has no content
        // description, so accessibility treats it as decorative.
        Image(ColorPainter(MaterialTheme.colorScheme.primary), contentDescription = null, modifier = Modifier.size(48.dp))
    }
}

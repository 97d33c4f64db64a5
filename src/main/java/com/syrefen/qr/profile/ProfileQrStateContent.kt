/*
 * Draws the card body for each ProfileQrEvent. While loading it shows a centered spinner, and on
 * the effect state it calls the timeout callback once. For a Qr state it shows a column of avatar,
 * name, optional position and company, the QR code filling the leftover height, a hint and a
 * refresh button. ProfileQrStateContent holds the two callbacks and is invoked like a function
 * with the current state, and QrCodeCard only reads the Qr fields.
 */
package com.syrefen.qr.profile

import com.syrefen.R
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrefen.compose.RichTextButtons.ContentButton
import theme.LocalAppColorScheme
import theme.LocalAppColors

internal class ProfileQrStateContent(
    private val onTimeout: () -> Unit,
    private val onRetry: () -> Unit,
) {

    @Composable
    operator fun invoke(state: ProfileQrEvent) {
        when (state) {
            is ProfileQrLoading -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The spinner uses the app accent color rather than the Material default.
                    CircularProgressIndicator(color = LocalAppColors.current.accent)
                }
            }
            is ProfileQrEffect -> {
                // Keyed on Unit, so onTimeout runs once when this branch enters composition and
                // not again on recomposition. It runs again only if the branch leaves composition
                // and comes back.
                LaunchedEffect(Unit) {
                    onTimeout()
                }
            }
            is Qr -> QrCodeCard(
                state = state,
                onQrClick = onRetry
            )
        }
    }

    @Composable
    private fun QrCodeCard(
        state: Qr,
        onQrClick: () -> Unit
    ) {
        // Larger avatar on tall screens
        val qrSize = LocalConfiguration.current.run {
            // Recomputed only when the screen dimensions change. At 411x915 dp the ratio is about
            // 2.23 and the height is over 720, which gives 116.dp. At 360x640 dp the ratio is
            // about 1.78, which gives 64.dp. The value sizes the avatar image, not the QR code.
            remember(screenWidthDp, screenHeightDp) {
                val aspectRatio = screenHeightDp.toFloat() / screenWidthDp
                val fullScreen = aspectRatio > 1.9f
                if (fullScreen && screenHeightDp > 720) {
                    116.dp
                } else {
                    64.dp
                }
            }
        }

        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // The placeholder shows both while the image loads and when loading fails, so a
            // missing or broken image still fills the same circle.
            AsyncImage(
                model = state.image,
                contentDescription = null,
                modifier = Modifier
                    .size(qrSize)
                    .clip(CircleShape),
                placeholder = painterResource(R.drawable.avatar_placeholder),
                error = painterResource(R.drawable.avatar_placeholder)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Converting dp to sp divides out the user's font scale, so these text sizes stay
            // fixed in pixels whatever the system text size is.
            Text(
                state.name,
                fontSize = with(LocalDensity.current) { 20.dp.toSp() },
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = with(LocalDensity.current) { 20.dp.toSp() },
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The 8.dp gap appears only when at least one line follows the name. The inner 4.dp
            // gap appears only when both position and company are shown.
            if (state.position.isNotEmpty() || state.company.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                if (state.position.isNotEmpty()) {
                    Text(
                        state.position, color = LocalAppColorScheme.current.onSurface,
                        fontSize = with(LocalDensity.current) { 14.dp.toSp() },
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = with(LocalDensity.current) { 16.dp.toSp() },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                if (state.company.isNotEmpty()) {
                    if (state.position.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                    Text(
                        state.company, color = LocalAppColorScheme.current.onSurfaceVariant,
                        fontSize = with(LocalDensity.current) { 14.dp.toSp() },
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = with(LocalDensity.current) { 16.dp.toSp() },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
            // weight(1f) gives this box all the height left after the fixed rows. The QR code
            // therefore grows or shrinks with the screen while the header, hint and button keep
            // their sizes.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp)
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                ProfileQrCode(state = state)
            }
            // A null hint falls back to the default string resource.
            Text(
                state.hint ?: stringResource(R.string.profile_qr_hint),
                Modifier
                    .background(LocalAppColorScheme.current.surfaceContainerHighest, RoundedCornerShape(12.dp))
                    .padding(12.dp),
                color = LocalAppColorScheme.current.onSurface,
                fontSize = with(LocalDensity.current) { 14.dp.toSp() },
                textAlign = TextAlign.Center,
                lineHeight = with(LocalDensity.current) { 20.dp.toSp() }
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Calls onRetry, which ProfileQrContent wires to the scan callback.
            ContentButton(modifier = Modifier.fillMaxWidth(), onClick = onQrClick) {
                Text(text = stringResource(R.string.social_links_refresh))
            }
        }
    }
}

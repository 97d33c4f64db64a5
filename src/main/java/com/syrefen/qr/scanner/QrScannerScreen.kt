/*
 * Shows a full-screen camera scanner that asks for camera permission, shows the camera preview and
 * draws a fading box over the latest detected code. The screen hands three remembered states
 * (camera controller, box rectangle and barcode result) to BarcodeScanPreviewFactory. The overlay
 * and result card read the box and barcode states back, so any update to them drives
 * recomposition. When a result is stored, a card at the bottom shows either the contact name or a
 * warning. Two extension functions turn a scanned BarcodeResult into a contacts insert Intent and
 * read an event id from its raw text.
 */
package com.syrefen.qr.scanner

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.provider.ContactsContract
import androidx.camera.view.LifecycleCameraController
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateRectAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import barcode.BarcodeResult
import barcode.EmailEntry
import barcode.PhoneEntry
import com.syrefen.compose.TextTopBar as AppTopBar
import com.syrefen.compose.topBarColors as appTopBarColors
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import contacts.PersonName
import theme.LocalAppColorScheme
import theme.LocalAppColors
import social.SocialProfile
import vcard.VCardParser
import java.util.ArrayList
import kotlin.text.Regex

@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterial3Api::class)
@Composable
fun QrScannerScreen(
    onBarcodeScan: (BarcodeResult) -> Unit,
    onResultClick: (BarcodeResult) -> Unit,
    onCloseClick: () -> Unit
) = Box(Modifier.fillMaxSize()) {
    // Camera and permission handling are skipped in previews
    if (!LocalInspectionMode.current) {
        val permissionState = rememberPermissionState(Manifest.permission.CAMERA)
        if (!permissionState.status.isGranted) {
            // Keyed on Unit, so the system dialog is launched once when this branch enters
            // composition, not on every recomposition. After a denial it is not shown again until
            // the branch leaves composition and comes back.
            LaunchedEffect(Unit) {
                permissionState.launchPermissionRequest()
            }

            // Without camera access, only a close bar and an explanatory message are shown.
            AppTopBar(
                navigationIcon = {
                    IconButton(onClick = onCloseClick) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
                colors = appTopBarColors()
            )

            Text(
                stringResource(2131952509),
                Modifier
                    .align(Alignment.Center)
                    .padding(32.dp),
                color = LocalAppColors.current.content,
                textAlign = TextAlign.Center
            )
        } else {
            val lifecycleOwner = LocalLifecycleOwner.current

            // Holds the controller handed to the factory so the lifecycle effect below can unbind
            // it. It stays null until set.
            val cameraState = remember { mutableStateOf<LifecycleCameraController?>(null) }
            LifecycleResumeEffect(Unit) {
                // Runs on ON_PAUSE and when leaving composition, unbinding the camera. The safe
                // call covers a pause or dispose that happens before any controller has been
                // stored.
                onPauseOrDispose { cameraState.value?.unbind() }
            }

            // A null barcode hides the result card, and a null box makes the overlay fade out.
            val barcodeState = remember { mutableStateOf<BarcodeResult?>(null) }
            val boxState = remember { mutableStateOf<Rect?>(null) }

            AndroidView(
                BarcodeScanPreviewFactory(
                    lifecycleOwner,
                    onBarcodeScan,
                    boxState,
                    barcodeState,
                    cameraState
                ),
                Modifier.fillMaxSize()
            )

            // Declared after the preview so it is drawn above the camera image.
            BarcodeBoxOverlay(
                boxState.value,
                modifier = Modifier.fillMaxSize()
            )

            barcodeState.value?.let { barcode ->
                ContactResultCard(
                    barcode,
                    { onResultClick(barcode) },
                    Modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                        .padding(16.dp)
                )
            }

            // Declared last so it sits above the preview and overlay. The container is transparent
            // and the icons use the surface color so they stay visible over the camera image.
            AppTopBar(
                navigationIcon = {
                    IconButton(onClick = onCloseClick) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    navigationIconContentColor = LocalAppColorScheme.current.surface,
                    titleContentColor = LocalAppColorScheme.current.surface,
                    actionIconContentColor = LocalAppColorScheme.current.surface
                )
            )
        }
    }
}

/**
 * Keeps its own copy of the last non-null box. When barcodeBox becomes null, the rectangle stays
 * in place while only its alpha animates to zero, and the copy is cleared once the fade has
 * finished.
 */
@Composable
internal fun BarcodeBoxOverlay(
    barcodeBox: Rect?,
    boxColor: Color = Color(ScannerColors.lightColor.toULong()),
    modifier: Modifier = Modifier,
) {
    val boxState = remember { mutableStateOf<Rect?>(null) }
    val targetAlpha = remember { mutableFloatStateOf(0f) }

    // Keyed on barcodeBox, so this runs again whenever the incoming rectangle changes, including a
    // change to null.
    LaunchedEffect(barcodeBox) {
        if (barcodeBox != null) {
            boxState.value = barcodeBox
            targetAlpha.floatValue = 1.0f
        } else {
            // The stored box is kept so the fade-out happens at the last position rather than
            // jumping.
            targetAlpha.floatValue = 0.0f
        }
    }

    // Despite its name, this value is the alpha passed to drawRect, animating between 0 and 1.
    val scale by animateFloatAsState(
        targetValue = targetAlpha.floatValue,
        label = "BoxAlpha",
        finishedListener = {
            // Forget the last box once it has faded out
            if (barcodeBox == null && targetAlpha.floatValue == 0.0f) {
                // Both conditions are checked so that a box arriving during the fade, which sets
                // the target back to 1, is not wiped.
                boxState.value = null
            }
        }
    )

    // With no stored box the target is Rect.Zero, so the invisible rectangle shrinks to the
    // origin. The next new box then grows out from the top-left corner, while a box replacing a
    // visible one slides between the two positions.
    val box by animateRectAsState(
        targetValue = boxState.value ?: Rect.Zero,
        label = "BoxAnimation"
    )

    Box(
        modifier.drawBehind {
            // Drawn in the overlay's local pixel coordinates, so box values must already be in
            // that space.
            drawRect(
                color = boxColor,
                topLeft = box.topLeft,
                size = box.size,
                alpha = scale
            )
        }
    )
}

/**
 * Two buttons share the bottom-centre slot, and only one is composed at a time, chosen by whether
 * contactInfo is present.
 */
@Composable
internal fun ContactResultCard(
    barcode: BarcodeResult,
    onResultClick: () -> Unit,
    modifier: Modifier = Modifier
) = Box(modifier) {
    val contact = barcode.contactInfo

    // The initial value equals the first target, so a card that starts with a contact shows no
    // fade-in. The fade plays only when contact changes from null to non-null within the same
    // card.
    val contactAlpha by animateFloatAsState(
        targetValue = if (contact != null) 1.0f else 0.0f,
        label = "ContactAlpha"
    )

    if (contact != null) {
        Button(
            onClick = onResultClick,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .graphicsLayer { alpha = contactAlpha },
            colors = ButtonDefaults.buttonColors(Color(ScannerColors.accentColor.toULong()), Color(ScannerColors.darkColor.toULong()))
        ) {
            // Shows an empty label when either the name or its formatted name is null.
            Text(((contact.name as PersonName?)?.formattedName as String?).orEmpty())
        }
    }

    val errorAlpha by animateFloatAsState(
        targetValue = if (contact == null) 1.0f else 0.0f,
        label = "ErrorAlpha"
    )

    if (contact == null) {
    // Shown in the error colors with a warning icon when the scanned code carries no contact info.
    Button(
        onClick = {},
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .graphicsLayer { alpha = errorAlpha },
        colors = ButtonDefaults.buttonColors(
            LocalAppColorScheme.current.error,
            LocalAppColorScheme.current.onError
        )
    ) {
        Icon(Icons.Default.Warning, contentDescription = null)
    }
    }
}

/**
 * Builds a contacts insert Intent in which simple fields travel as Insert extras and structured
 * rows go into the DATA list. Name, company and title are unescaped, but phone and email values
 * are passed through as they are.
 */
fun BarcodeResult.toContactIntent(): Intent {
    // Throws IllegalArgumentException when contactInfo is null, so callers must check for a
    // contact first.
    val contact = requireNotNull(contactInfo) { "Barcode doesn't contain a contact info" }
    val intent = Intent(ContactsContract.Intents.Insert.ACTION)
        .setType(ContactsContract.Contacts.CONTENT_TYPE)

    val contactData = ArrayList<ContentValues>()

    (contact.name as PersonName?)?.let { name ->
        val formattedName = name.formattedName as String?
        if (!formattedName.isNullOrEmpty()) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, VCardParser.unescape(formattedName))
        }

        val firstName = name.first as String?
        val lastName = name.last as String?
        if (!firstName.isNullOrEmpty() || !lastName.isNullOrEmpty()) {
            // A StructuredName row is added only if at least one part is non-empty. For example,
            // first "Ann" with last null gives a row holding MIMETYPE and GIVEN_NAME only.
            val values = ContentValues()
            values.put(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
            )
            if (!firstName.isNullOrEmpty()) {
                values.put(
                    ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                    VCardParser.unescape(firstName)
                )
            }
            if (!lastName.isNullOrEmpty()) {
                values.put(
                    ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                    VCardParser.unescape(lastName)
                )
            }
            contactData.add(values)
        }
    }

    ((contact.phones as ArrayList<*>).firstOrNull() as PhoneEntry?)?.let { phone ->
        val number = phone.number
        if (!number.isNullOrEmpty()) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number)
            // Barcode phone types mapped to contacts provider phone types
            val phoneType = when (phone.type) {
                // Only the first phone is used. Codes 1, 2 and 4 are mapped; any other code, such
                // as 3, adds no PHONE_TYPE extra.
                1 -> ContactsContract.CommonDataKinds.Phone.TYPE_WORK
                2 -> ContactsContract.CommonDataKinds.Phone.TYPE_HOME
                4 -> ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                else -> null
            }
            if (phoneType != null) {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, phoneType)
            }
        }
    }

    ((contact.emails as ArrayList<*>).firstOrNull() as EmailEntry?)?.let { email ->
        val address = email.address
        if (!address.isNullOrEmpty()) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, address)
            // Barcode email types mapped to contacts provider email types
            val emailType = when (email.type) {
                // Only the first email is used, and any code other than 1 or 2 adds no EMAIL_TYPE
                // extra.
                1 -> ContactsContract.CommonDataKinds.Email.TYPE_WORK
                2 -> ContactsContract.CommonDataKinds.Email.TYPE_HOME
                else -> null
            }
            if (emailType != null) {
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, emailType)
            }
        }
    }

    val company = contact.organization as String?
    if (!company.isNullOrEmpty()) {
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, VCardParser.unescape(company))
    }

    // The dot does not cross a newline, so the match runs to the end of the line, and trim removes
    // a trailing carriage return. The pattern is not anchored, so the first "TITLE:" anywhere in
    // the raw text is used.
    val jobTitle = rawValue
        ?.let { Regex("TITLE:(.+)").find(it) }
        ?.groupValues
        ?.getOrNull(1)
        ?.trim()
        ?.let { VCardParser.unescape(it) }
    if (!jobTitle.isNullOrEmpty()) {
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle)
    }

    // The lazy first group stops at the first colon after "type=", and the second group takes the
    // rest of the line without trimming. For example, "X-SOCIALPROFILE;type=chat:user42" gives
    // label "chat" and value "user42".
    val socialProfiles = rawValue
        ?.let { raw ->
            Regex("X-SOCIALPROFILE;type=(.+?):(.+)")
                .findAll(raw)
                .map { SocialProfile(it.groupValues[1], it.groupValues[2]) }
                .toList()
        }
        .orEmpty()
    // Each profile becomes a Website row with TYPE_CUSTOM, so its label carries the profile type.
    contactData.addAll(
        socialProfiles.map { profile ->
            ContentValues().apply {
                put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE
                )
                put(
                    ContactsContract.CommonDataKinds.Website.TYPE,
                    ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM
                )
                put(ContactsContract.CommonDataKinds.Website.LABEL, profile.type)
                put(ContactsContract.CommonDataKinds.Website.URL, profile.value)
            }
        }
    )

    // The DATA list is attached even when it is empty.
    intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData)
    return intent
}

/**
 * The raw text is unescaped before matching. After "X-EVQR:", the first three fields each stop at
 * the next comma and the fourth takes the rest of the line. "X-EVQR:a,b,123,d,e" yields 123, and a
 * non-numeric third field yields null.
 */
fun BarcodeResult.parseEventId(): Long? {
    val rawValue = this.rawValue ?: return null
    val findResult = Regex("X-EVQR:(.+?),(.+?),(.+?),(.+)").find(VCardParser.unescape(rawValue))
    if (findResult != null) {
        // The event id is the third field; the second and fourth fields must be present as well
        return findResult.groupValues.getOrNull(3)?.toLongOrNull()?.apply {
            findResult.groupValues.getOrNull(2) ?: return null
            findResult.groupValues.getOrNull(4) ?: return null
        }
    }
    return null
}

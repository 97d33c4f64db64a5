/*
 * Acts as a parcelable screen key that, when composed, gets a ProfileQrViewModel from Koin and
 * passes it to ProfileQrScreen with three remembered callbacks. The analytics dispatcher and
 * ProfileEditorFeature also come from Koin, and the dispatcher is resolved lazily on first use.
 * Equality ignores state, so every ProfileQrKey instance counts as the same key.
 */
package com.syrefen.qr.profile

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import analytics.AnalyticsDispatcher
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalEventId
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.qr.scanner.QrScannerKey
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.koin.androidx.compose.koinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import profile.ProfileEditorFeature

@Parcelize
internal class ProfileQrKey : ComposeViewKey(), Parcelable, ScreenViewEventSource, KoinComponent {

  /**
   * This is not parcelled, so a restored key injects it again on construction.
   */
  @IgnoredOnParcel
  val lazyDependency = inject<AnalyticsDispatcher>()

  @IgnoredOnParcel
  override val screenViewEvent = ScreenViewEvent("Profile: QR-code", null)

  @Composable
  override fun Content() {

    val context = LocalContext.current
    val eventId = LocalEventId.current
    val profileModal = koinViewModel<ProfileQrViewModel>()

    // Tracks qr_scan_tapped on each listener, then hands a new QrScannerKey to e.
    val ProfileQrBack = remember(this, context) {
      { lazyDependency.value.listeners.forEach { it.track(null, "qr_scan_tapped") }; flow.a_2.c(context).e(QrScannerKey()) }
    }
    // eventId is captured when the lambda is remembered, while ProfileEditorFeature is looked up
    // on every call.
    val ProfileQrAction = remember(context, this, eventId) {
      { flow.a_2.c(context).e(get<ProfileEditorFeature>().createProfileEditor(eventId)) }
    }
    val ProfileQrImage = remember(context) {
      { flow.a_2.c(context).goBack(); Unit }
    }
    ProfileQrScreen(
      profileModal,
      ProfileQrBack,
      ProfileQrAction,
      ProfileQrImage
    )
  }

  /**
   * Returns true for any other ProfileQrKey and false for null or any other class.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return ProfileQrKey::class.java == other?.javaClass
  }

  override fun hashCode(): Int = ProfileQrKey::class.java.hashCode()

  override fun toString(): String = "ProfileQr"
}

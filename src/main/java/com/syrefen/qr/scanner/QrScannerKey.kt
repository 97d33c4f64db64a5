/*
 * A Parcelable screen key with no fields that shows QrScannerScreen and reports its events to each
 * tracker of the injected AnalyticsDispatcher. The second callback opens a contact intent built
 * from the scanned result. If startActivity throws, the error is kept in composable state and an
 * "_error" event is tracked. A ConfirmationDialog then stays up until it is confirmed, which
 * clears the error. Because the key holds no state, all instances are equal and share one hash
 * code.
 */
package com.syrefen.qr.scanner

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import analytics.AnalyticsDispatcher
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.ConfirmationDialog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A QR scanner screen.
 */
class QrScannerKey : ComposeViewKey(), Parcelable, KoinComponent {

    /**
     * Analytics dispatcher used by the screen callbacks.
     */
    private val dependency: AnalyticsDispatcher by inject()

    /**
     * The screen content.
     */
    @Composable
    override fun Content() {
        val mLocalContext = LocalContext.current
        // remember keeps the error across recompositions, and any non-null value shows the dialog
        // below.
        val mError = remember { mutableStateOf<Throwable?>(null) }
        val mContentDescription = "QrScanner"
        QrScannerScreen(
            {
                dependency.trackers.forEach { tracker -> tracker.track(null, mContentDescription) }
            },
            {
                try {
                    mLocalContext.startActivity(it.toContactIntent())
                    // The success event is tracked only after startActivity returns, so a failed
                    // launch reports only the error event.
                    dependency.trackers.forEach { tracker -> tracker.track(null, mContentDescription) }
                } catch (throwable: Throwable) {
                    mError.value = throwable
                    dependency.trackers.forEach { tracker -> tracker.track(null, mContentDescription + "_error") }
                }
            },
            { flow.a_2.c(mLocalContext).goBack(); Unit },
        )
        if (mError.value != null) {
            val mContent = stringResource(2131951977)
            ConfirmationDialog(
                text = mContent,
                onConfirm = { mError.value = null },
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Equality is by exact runtime class, so any two QrScannerKey instances compare equal,
        // which matches hashCode below.
        return other?.javaClass == QrScannerKey::class.java
    }

    override fun hashCode(): Int {
        return QrScannerKey::class.java.hashCode()
    }

    override fun toString(): String {
        return "QrScanner"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a single int that createFromParcel reads and ignores, so the two must stay in
        // step.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrScannerKey> =
            object : Parcelable.Creator<QrScannerKey> {
                override fun createFromParcel(source: Parcel): QrScannerKey {
                    source.readInt()
                    return QrScannerKey()
                }

                override fun newArray(size: Int): Array<QrScannerKey?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

package com.syrefen.auth.enterotp

import android.os.Parcelable

/**
 * The login a one-time code was sent to. Parcelable, so a code can be saved in a Bundle and
 * restored.
 */
sealed interface OtpCode : Parcelable {
    val value: String
}

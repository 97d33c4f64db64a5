package com.syrefen.auth.enterotp

import android.os.Parcelable

/**
 * Whether the login belongs to a user already (UserExists) or a new one (NewUser). Parcelable, so
 * the state can be saved and restored with a Bundle.
 */
sealed interface OtpState : Parcelable

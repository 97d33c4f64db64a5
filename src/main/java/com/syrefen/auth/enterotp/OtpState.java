package com.syrefen.auth.enterotp;

import android.os.Parcelable;

/**
 * Parcelable, so the state can be saved and restored with a Bundle.
 */
public interface OtpState extends Parcelable {}

package com.syrefen.auth.enterotp;

import android.os.Parcelable;

/**
 * Parcelable, so a code can be saved in a Bundle and restored.
 */
public interface OtpCode extends Parcelable {
  
  String getValue();
}

/*
 * Supplies the enter-PIN info text for the confirmation-code screen, reading the string resource
 * through the held resources field each time invoke runs.
 */
package com.syrefen.auth.enterotp;

import com.syrefen.R;
import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;

public final class OtpStringProvider implements Function0<String> {
  
  @NonNull
  public final flow.o_2 resources;
  
  public OtpStringProvider(@NonNull final flow.o_2 resources) {this.resources = resources;}
  
  @Override
  public String invoke() {
    return resources.getString(R.string.authentication_confirmationCode_fragment_enterPin_info);
  }
}

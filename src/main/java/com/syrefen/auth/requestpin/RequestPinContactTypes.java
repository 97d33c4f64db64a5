/*
 * Builds, at class load, a table indexed by AuthProfile.Contact.Type ordinal: Email maps to 1,
 * Phone to 2, and every other type stays 0. Each entry is guarded against NoSuchFieldError, so a
 * missing constant leaves its slot at 0 instead of failing class loading.
 */
package com.syrefen.auth.requestpin;

import com.syrefen.api.mobile.entities.AuthProfile;

// Maps contact type ordinals to switch case indices
public abstract class RequestPinContactTypes {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$AuthProfile$Contact$Type;

    static {
        int[] caseIndices = new int[AuthProfile.Contact.Type.values().length];
        try {
            caseIndices[AuthProfile.Contact.Type.Email.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndices[AuthProfile.Contact.Type.Phone.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$mobile$entities$AuthProfile$Contact$Type = caseIndices;
    }
}

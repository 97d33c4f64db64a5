/*
 * Maps each AuthProfile.Contact.Type constant to a switch key through an array indexed by ordinal.
 * Email gives 1, Phone gives 2, and any other constant stays 0.
 */
package com.syrefen.auth.attendees;

import com.syrefen.api.mobile.entities.AuthProfile;

public abstract class AuthContactTypeMap {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$AuthProfile$Contact$Type;

    static {
        // Sizing the array by values().length gives a slot to every constant; slots that are never
        // assigned keep 0.
        int[] ordinals = new int[AuthProfile.Contact.Type.values().length];
        // Each assignment catches NoSuchFieldError, so if Email or Phone is missing at run time
        // its slot stays 0 instead of failing class initialisation.
        try {
            ordinals[AuthProfile.Contact.Type.Email.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AuthProfile.Contact.Type.Phone.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$mobile$entities$AuthProfile$Contact$Type = ordinals;
    }
}

/*
 * Exposes two static wrappers, built once at class load, each from a fixed numeric key and a
 * singleton content function: ProfileIconContent for one and QrButtonContent for the other.
 */
package com.syrefen.qr.profile;

public abstract class ProfileComposables {
    public static final androidx.compose.runtime.internal.a_2 iconComposable = new androidx.compose.runtime.internal.a_2(1827070358, ProfileIconContent.INSTANCE, false);
    public static final androidx.compose.runtime.internal.a_2 labelComposable = new androidx.compose.runtime.internal.a_2(312462926, QrButtonContent.INSTANCE, false);
}

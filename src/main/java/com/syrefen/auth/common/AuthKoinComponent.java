/*
 * Implements KoinComponent by returning the result of C5.a() each time getKoin is called.
 */
package com.syrefen.auth.common;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

public final class AuthKoinComponent implements AuthInputItem, org.koin.core.component.KoinComponent {
    @Override
    public final org.koin.core.Koin getKoin() {
        return C5.a();
    }
}

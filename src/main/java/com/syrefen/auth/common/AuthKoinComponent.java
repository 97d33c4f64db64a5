package com.syrefen.auth.common;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

/**
 * Keeps no state of its own. getKoin delegates on every call.
 */
public final class AuthKoinComponent implements AuthInputItem, Qd.a_2 {
    @Override
    public final Pd.a_2 getKoin() {
        return C5.a();
    }
}

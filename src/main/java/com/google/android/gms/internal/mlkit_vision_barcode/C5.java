package com.google.android.gms.internal.mlkit_vision_barcode;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

/**
 * Shrunk name of Koin's global context lookup (GlobalContext.get()).
 */
public final class C5 {
    private C5() {
    }

    /** The Koin instance that startKoin registered. */
    public static Koin a() {
        return GlobalContext.INSTANCE.get();
    }
}

package com.google.android.gms.internal.mlkit_vision_barcode;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

/**
 * Shrunk name of Koin's parametersOf.
 */
public final class e6_2 {
    private e6_2() {
    }

    /** parametersOf: the injection parameters holding values, in order. */
    public static ParametersHolder a(Object... values) {
        return ParametersHolderKt.parametersOf(values);
    }
}

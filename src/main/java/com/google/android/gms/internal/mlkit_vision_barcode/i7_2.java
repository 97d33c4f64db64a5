package com.google.android.gms.internal.mlkit_vision_barcode;

import app.cash.sqldelight.Transacter;
import app.cash.sqldelight.TransactionWithoutReturn;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shrunk name of SQLDelight's Transacter.transaction with its default noEnclosing = false.
 */
public final class i7_2 {
    private i7_2() {
    }

    /** Runs body in a transaction of transacter (or in the enclosing one). */
    public static void a(Transacter transacter, Function1<? super TransactionWithoutReturn, Unit> body) {
        transacter.transaction(false, body);
    }
}

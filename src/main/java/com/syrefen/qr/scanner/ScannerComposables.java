package com.syrefen.qr.scanner;

/**
 * Exposes one static wrapper around ElevatedButtonContent's singleton, keyed by a fixed number.
 */
public abstract class ScannerComposables {
    public static final androidx.compose.runtime.internal.a_2 scannerComposable = new androidx.compose.runtime.internal.a_2(-869893262, ElevatedButtonContent.INSTANCE, false);
}

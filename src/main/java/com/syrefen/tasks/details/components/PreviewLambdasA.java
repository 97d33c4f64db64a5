/*
 * Holds one a_2, built once at class load from ComposableBodies.previewA with a fixed integer key
 * and false.
 */
package com.syrefen.tasks.details.components;

import androidx.compose.runtime.internal.a_2;

public abstract class PreviewLambdasA {
    public static final a_2 lambda;

    static {
        ComposableBodies body = ComposableBodies.previewA;
        lambda = new a_2(-2028661442, body, false);
    }
}

/*
 * Holds one a_2, built once at class load from ComposableBodies.previewB with a fixed integer key
 * and false.
 */
package com.syrefen.tasks.details.components;

import androidx.compose.runtime.internal.a_2;

public abstract class PreviewLambdasB {
    public static final a_2 lambda;

    static {
        ComposableBodies body = ComposableBodies.previewB;
        lambda = new a_2(-1178759320, body, false);
    }
}

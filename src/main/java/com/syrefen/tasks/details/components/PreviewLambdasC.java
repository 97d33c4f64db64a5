/*
 * Holds one a_2, built once at class load from ComposableBodies.previewC with a fixed integer key
 * and false.
 */
package com.syrefen.tasks.details.components;

import androidx.compose.runtime.internal.a_2;

public abstract class PreviewLambdasC {
    public static final a_2 lambda;

    static {
        ComposableBodies body = ComposableBodies.previewC;
        lambda = new a_2(-2083482069, body, false);
    }
}

/*
 * Builds two a_2 values at class load from the previewE bodies, each with its own fixed integer
 * key and false, shared by all readers.
 */
package com.syrefen.tasks.details.components;

import androidx.compose.runtime.internal.a_2;

public abstract class PreviewLambdasE {
    public static final a_2 first;
    public static final a_2 second;

    static {
        ComposableBodies firstBody = ComposableBodies.previewEFirst;
        first = new a_2(1619744734, firstBody, false);
        ComposableBodies secondBody = ComposableBodies.previewESecond;
        second = new a_2(99646380, secondBody, false);
    }
}

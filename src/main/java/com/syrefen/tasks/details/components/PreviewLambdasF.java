/*
 * Builds two a_2 values at class load from the previewF bodies, each with its own fixed integer
 * key and false, shared by all readers.
 */
package com.syrefen.tasks.details.components;

import androidx.compose.runtime.internal.a_2;

public abstract class PreviewLambdasF {
    public static final a_2 first;
    public static final a_2 second;

    static {
        ComposableBodies firstBody = ComposableBodies.previewFFirst;
        first = new a_2(-999982980, firstBody, false);
        ComposableBodies secondBody = ComposableBodies.previewFSecond;
        second = new a_2(-1409947191, secondBody, false);
    }
}

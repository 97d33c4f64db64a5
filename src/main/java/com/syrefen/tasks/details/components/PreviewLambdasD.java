/*
 * Builds three a_2 values at class load. Each pairs one of the previewD bodies with its own fixed
 * integer key and false, and the fields are shared and never reassigned afterwards.
 */
package com.syrefen.tasks.details.components;

import androidx.compose.runtime.internal.a_2;

public abstract class PreviewLambdasD {
    public static final a_2 first;
    public static final a_2 second;
    public static final a_2 third;

    static {
        ComposableBodies firstBody = ComposableBodies.previewDFirst;
        first = new a_2(-349536550, firstBody, false);
        ComposableBodies secondBody = ComposableBodies.previewDSecond;
        second = new a_2(31645479, secondBody, false);
        ComposableBodies thirdBody = ComposableBodies.previewDThird;
        third = new a_2(-2069297086, thirdBody, false);
    }
}

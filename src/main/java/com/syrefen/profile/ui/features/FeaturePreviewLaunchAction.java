/*
 * A no-argument callback: each call builds a block with FeaturePreviewViewKt.launchFeatureBlock
 * from the held item and context, hands it with the held scope to D_2.D, and returns Unit.
 */
package com.syrefen.profile.ui.features;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.D_2;

public final class FeaturePreviewLaunchAction implements Function0<Unit> {
    public final Context context;
    public final FeatureItem feature;
    public final CoroutineScope scope;

    public FeaturePreviewLaunchAction(CoroutineScope coroutineScope, FeatureItem featureItem, Context context) {
        this.scope = coroutineScope;
        this.feature = featureItem;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        // The block is built anew on every invocation rather than once in the constructor.
        D_2.D(this.scope, null, null, FeaturePreviewViewKt.launchFeatureBlock(this.feature, this.context), 3);
        return Unit.INSTANCE;
    }
}

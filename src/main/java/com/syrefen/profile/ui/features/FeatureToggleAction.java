/*
 * A one-argument callback fed the new switch value: each call builds a block with
 * FeaturePreviewViewKt.checkFeatureBlock from the held item, context and that value, hands it with
 * the held scope to D_2.D, and returns Unit.
 */
package com.syrefen.profile.ui.features;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.D_2;

public final class FeatureToggleAction implements Function1<Boolean, Unit> {
    public final Context context;
    public final FeatureItem feature;
    public final CoroutineScope scope;

    public FeatureToggleAction(CoroutineScope coroutineScope, FeatureItem featureItem, Context context) {
        this.scope = coroutineScope;
        this.feature = featureItem;
        this.context = context;
    }

    @Override
    public final Unit invoke(Boolean obj) {
        // Unboxing means a null Boolean argument throws NullPointerException before anything is
        // built.
        D_2.D(this.scope, null, null, FeaturePreviewViewKt.checkFeatureBlock(this.feature, this.context, obj.booleanValue()), 3);
        return Unit.INSTANCE;
    }
}

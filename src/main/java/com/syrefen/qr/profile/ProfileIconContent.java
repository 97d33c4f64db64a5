/*
 * Draws one icon from a drawable resource as composable content. It is exposed as a single
 * stateless INSTANCE, so every caller reuses the same function object.
 */
package com.syrefen.qr.profile;

import core.Unit;

import androidx.compose.material3.B_2;
import androidx.compose.runtime.Composer;

import com.syrefen.mediaviewer.db.PainterResources;

import kotlin.jvm.functions.Function2;

public final class ProfileIconContent implements Function2 {
    public static final ProfileIconContent INSTANCE = new ProfileIconContent();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        androidx.compose.runtime.m_2 composerImpl;
        // Skip drawing when the composer reports nothing changed
        if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.m_2) composer).A()) {
            composerImpl.O();
        } else {
            // Loads the painter for the resource id through the current composer and hands it on
            // with the fixed flag arguments 48 and 12.
            B_2.b(PainterResources.painterResource(2131232056, composer, 0), null, null, 0L, composer, 48, 12);
        }
        // Both branches return Unit, since a Function2 must return a value.
        return Unit.INSTANCE;
    }
}

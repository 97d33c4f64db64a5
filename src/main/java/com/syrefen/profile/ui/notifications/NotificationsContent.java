/*
 * A composable lambda taking a flag, the composer and change bits; it draws a separator line only
 * when the flag is true.
 */
package com.syrefen.profile.ui.notifications;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.syrefen.compose.ComposeComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class NotificationsContent implements Function3 {
    public static final NotificationsContent instance = new NotificationsContent();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // When bits 6 are clear, the flag's bits come from g: 4 if it answers true, 2 if false;
        // for example, input 0 with a true answer gives 4, and 4 & 19 is 0, not 18, so nothing is
        // skipped.
        int changed = (intValue & 6) == 0 ? intValue | (((ComposerImpl) composer).g(booleanValue) ? 4 : 2) : intValue;
        ComposerImpl composerImpl;
        // Skip the content when the flag is unchanged and the composer allows skipping.
        if ((changed & 19) == 18 && (composerImpl = (ComposerImpl) composer).A()) {
            composerImpl.O();
        } else if (booleanValue) {
            // A false flag draws nothing, yet the lambda still returns Unit.
            ComposeComponentsKt.SeparatorLine(null, composer, 0, 1);
        }
        return Unit.INSTANCE;
    }
}

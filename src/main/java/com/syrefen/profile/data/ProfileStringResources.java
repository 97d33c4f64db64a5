/*
 * Static helpers that read Android string resources inside composition through Compose
 * stringResource, passing 0 as the last argument.
 */
package com.syrefen.profile.data;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.res.StringResources_androidKt;

import java.util.Arrays;

public abstract class ProfileStringResources {

    /**
     * Copies formatArgs before passing it as the vararg list; a null array throws
     * NullPointerException on formatArgs.length.
     */
    public static final String getFormattedString(int resId, Object[] formatArgs, Composer composer) {
        return StringResources_androidKt.stringResource(resId, Arrays.copyOf(formatArgs, formatArgs.length), composer, 0);
    }

    public static final String getString(Composer composer, int resId) {
        return StringResources_androidKt.stringResource(resId, composer, 0);
    }

    /**
     * Gives the same result as getString with the same argument order.
     */
    public static String resolveString(Composer composer, int resId) {
        return getString(composer, resId);
    }

}

/*
 * Supplies a new ViewColorBinder(5) on each call; @Keep stops the shrinker from removing or
 * renaming this entry point.
 */
package com.syrefen.ui.dynamic;

import androidx.annotation.Keep;

import com.syrefen.tracks.details.components.ViewColorBinder;

import kotlin.jvm.functions.Function2;

public final class TransformerCompoundDrawableKt {
    @Keep
    public static final Function2 transformerCompoundDrawableTintTheme() {
        return new ViewColorBinder(5);
    }
}

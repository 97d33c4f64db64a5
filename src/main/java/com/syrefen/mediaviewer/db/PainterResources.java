package com.syrefen.mediaviewer.db;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

/**
 * Compose's painterResource for callers that pass the composer themselves: the drawable (vector
 * or bitmap) of the given resource id.
 */
public final class PainterResources {

    private PainterResources() {
    }

    public static Painter painterResource(int id, Composer composer, int changed) {
        return PainterResources_androidKt.painterResource(id, composer, changed);
    }

    public static Painter painter(int id, Composer composer, int changed) {
        return painterResource(id, composer, changed);
    }

    public static Painter load(int id, Composer composer, int changed) {
        return painterResource(id, composer, changed);
    }
}

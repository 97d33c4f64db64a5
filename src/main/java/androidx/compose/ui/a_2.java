package androidx.compose.ui;

import androidx.compose.runtime.Composer;

/** Shrunk name of androidx.compose.ui.ComposedModifierKt, called as Layout's inline body calls it. */
public final class a_2 {
    private a_2() {
    }

    /** materializeModifier(composer, modifier): the modifier with its composed parts resolved. */
    public static Modifier d(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}

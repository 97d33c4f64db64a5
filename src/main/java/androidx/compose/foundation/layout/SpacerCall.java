package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Calls the composable Spacer with an explicit composer, for a_2.e (not callable so from Kotlin). */
final class SpacerCall {
    private SpacerCall() {
    }

    static void spacer(Modifier modifier, Composer composer) {
        SpacerKt.Spacer(modifier, composer, 0);
    }
}

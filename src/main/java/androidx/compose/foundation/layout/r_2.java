package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Shrunk name of functions of androidx.compose.foundation.layout (ColumnKt), called with the composer. */
public final class r_2 {
    private r_2() {
    }

    /** columnMeasurePolicy(verticalArrangement, horizontalAlignment). */
    public static MeasurePolicy a(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment,
            Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }
}

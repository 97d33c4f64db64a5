package androidx.compose.ui.layout;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shrunk name of MeasurePolicy's default intrinsic measurements and of MeasureScope.layout, as
 * measure policies written out call them.
 */
public final class r_2 {
    private r_2() {
    }

    /** The default maxIntrinsicHeight of [policy]. */
    public static int b(MeasurePolicy policy, IntrinsicMeasureScope scope, List<? extends IntrinsicMeasurable> measurables, int width) {
        return MeasurePolicy.DefaultImpls.maxIntrinsicHeight(policy, scope, measurables, width);
    }

    /** The default maxIntrinsicWidth of [policy]. */
    public static int d(MeasurePolicy policy, IntrinsicMeasureScope scope, List<? extends IntrinsicMeasurable> measurables, int height) {
        return MeasurePolicy.DefaultImpls.maxIntrinsicWidth(policy, scope, measurables, height);
    }

    /** The default minIntrinsicHeight of [policy]. */
    public static int f(MeasurePolicy policy, IntrinsicMeasureScope scope, List<? extends IntrinsicMeasurable> measurables, int width) {
        return MeasurePolicy.DefaultImpls.minIntrinsicHeight(policy, scope, measurables, width);
    }

    /** The default minIntrinsicWidth of [policy]. */
    public static int h(MeasurePolicy policy, IntrinsicMeasureScope scope, List<? extends IntrinsicMeasurable> measurables, int height) {
        return MeasurePolicy.DefaultImpls.minIntrinsicWidth(policy, scope, measurables, height);
    }

    /** scope.layout(width, height) { placementBlock }, with no alignment lines. */
    public static MeasureResult i(MeasureScope scope, int width, int height, Function1<? super Placeable.PlacementScope, Unit> placementBlock) {
        return scope.layout(width, height, Collections.emptyMap(), placementBlock);
    }
}

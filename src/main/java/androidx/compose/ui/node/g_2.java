package androidx.compose.ui.node;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shrunk name of androidx.compose.ui.node.ComposeUiNode (published only to Compose's inline code),
 * as Layout's inline body names its companion's members (in the companion's declaration order:
 * b Constructor, d SetModifier, f SetResolvedCompositionLocals, g SetMeasurePolicy,
 * j SetCompositeKeyHash).
 */
public final class g_2 {
    private g_2() {
    }

    /** ComposeUiNode.Constructor. */
    public static final Function0<?> b = ComposeUiNode.Companion.getConstructor();

    /** ComposeUiNode.SetModifier. */
    public static final Function2<?, ?, Unit> d = ComposeUiNode.Companion.getSetModifier();

    /** ComposeUiNode.SetResolvedCompositionLocals. */
    public static final Function2<?, ?, Unit> f = ComposeUiNode.Companion.getSetResolvedCompositionLocals();

    /** ComposeUiNode.SetMeasurePolicy. */
    public static final Function2<?, ?, Unit> g = ComposeUiNode.Companion.getSetMeasurePolicy();

    /** ComposeUiNode.SetCompositeKeyHash. */
    public static final Function2<?, ?, Unit> j = ComposeUiNode.Companion.getSetCompositeKeyHash();
}

package androidx.compose.runtime;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Shrunk name of functions of androidx.compose.runtime (RecomposeScopeImplKt, Updater). */
public final class c_2 {
    private c_2() {
    }

    /** updateChangedFlags(flags): the changed flags of a restart, with uncertain bits cleared. */
    public static int b0(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /**
     * Updater(composer).set(value, block), the inline function's body: block is applied to the node
     * when it is new or value differs from the one remembered.
     */
    @SuppressWarnings("unchecked")
    public static <V> void W(Composer composer, V value, Function2<?, ?, Unit> block) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, (Function2<Object, V, Unit>) block);
        }
    }
}

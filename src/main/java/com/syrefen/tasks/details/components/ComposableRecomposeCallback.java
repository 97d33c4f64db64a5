/*
 * Re-runs the FieldIcon composable with the icon, enabled flag, click action and selected flag
 * captured at construction. It takes the Composer from the first call argument and ignores the
 * second.
 */
package com.syrefen.tasks.details.components;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableRecomposeCallback implements Function2 {
    public final Integer $iconRes;
    public final boolean $enabled;
    public final Function0<Unit> $onClick;
    public final boolean $selected;
    /**
     * These change flags come from the original call and are reused unchanged on every invocation.
     */
    public final int $$changed;

    public ComposableRecomposeCallback(Integer num, boolean z, Function0 function0, boolean z2, int i) {
        this.$iconRes = num;
        this.$enabled = z;
        this.$onClick = function0;
        this.$selected = z2;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Sets the lowest bit of the stored flags before passing them through c_2.b0, and the
        // result becomes FieldIcon's last argument.
        int changed = androidx.compose.runtime.c_2.b0(this.$$changed | 1);
        TaskFieldComposablesKt.FieldIcon(this.$iconRes, this.$enabled, this.$onClick, this.$selected, composer, changed);
        return Unit.INSTANCE;
    }
}

package Oc;

import kotlin.Unit;

/** The shrunk name of kotlin.Unit that the app's code reads: a is Unit.INSTANCE. */
public final class s_2 {
    public static final Unit a = Unit.INSTANCE;

    private s_2() {
    }
}

package com.google.android.gms.common.api;

import java.util.List;

/**
 * Shrunk name; made with (3, false) it is the item list of a com.minyushov.adapter adapter (built
 * by r3_2.a): z replaces the items and the attached adapter shows the change. The list itself is
 * the one of androidx.compose.ui.text.platform.j, the other shrunk name of it.
 */
public final class d_2 extends androidx.compose.ui.text.platform.j {

    public final boolean v;

    public d_2(int kind, boolean flag) {
        super(kind);
        this.v = flag;
    }

    /** Replaces the items; the attached adapter is told what changed. */
    public final void z(List<?> newItems) {
        x(newItems);
    }
}

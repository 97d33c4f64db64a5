/*
 * Badge for the active tasks tab. It passes tasks_tab_active as its text resource, and the
 * constructor always sets the active flag to false, so any two ActiveBadge instances compare
 * equal.
 */
package com.syrefen.tasks.list;

import com.google.android.gms.internal.mlkit_vision_barcode.O_2;

public final class ActiveBadge extends TaskBadge {
    public final boolean active;

    public ActiveBadge() {
        super(com.syrefen.R.string.tasks_tab_active);
        this.active = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check means an ActiveBadge never equals a PassedBadge, even though both
        // carry the same flag value.
        return (obj instanceof ActiveBadge) && this.active == ((ActiveBadge) obj).active;
    }

    @Override // com.syrefen.tasks.list.TaskBadge
    public final boolean getActive() {
        return this.active;
    }

    @Override
    public final int hashCode() {
        // Uses the same 1231 and 1237 values as Boolean.hashCode, so the hash follows the active
        // flag alone.
        return this.active ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Active(badge=");
        return O_2.B(this.active, ")", builder);
    }
}

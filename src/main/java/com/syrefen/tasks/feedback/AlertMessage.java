/*
 * A value type with no fields. Any two AlertMessage instances are equal, and hashCode and toString
 * return constants, which keeps them consistent with that equality.
 */
package com.syrefen.tasks.feedback;

public final class AlertMessage {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // With no state to compare, the type check alone decides equality.
        if (!(obj instanceof AlertMessage)) {
            return false;
        }
        return true;
    }

    // The alert text is a fixed string resource id.
    @Override
    public final int hashCode() {
        return 2131952606;
    }

    @Override
    public final String toString() {
        return "Alert(text=2131952606)";
    }
}

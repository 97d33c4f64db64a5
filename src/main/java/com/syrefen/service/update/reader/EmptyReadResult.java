/*
 * A read result that carries no data, shared through INSTANCE; equals treats any two
 * EmptyReadResult objects as equal.
 */
package com.syrefen.service.update.reader;

public final class EmptyReadResult implements ReadResultWithSchedule {
    public static final EmptyReadResult INSTANCE = new EmptyReadResult();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmptyReadResult)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed value keeps hashCode consistent with equals, since every EmptyReadResult is
        // equal to every other.
        return -176741973;
    }

    @Override
    public final String toString() {
        return "Empty";
    }
}

/*
 * A stateless SearchState for the empty case. equals treats every instance as equal, and hashCode
 * returns one constant, so equal objects share a hash as the contract requires.
 */
package com.syrefen.attendees.ui.search;

public final class EmptySearchState implements SearchState {

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmptySearchState)) {
            return false;
        }
        return true;
    }

    // The hash is the description string resource id.
    @Override
    public final int hashCode() {
        return 2131952572;
    }

    @Override
    public final String toString() {
        // Prints the same constant as hashCode.
        return "Empty(description=2131952572)";
    }
}

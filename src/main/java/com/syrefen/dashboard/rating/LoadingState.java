/*
 * Immutable value holding how many rating items are loading; equality, hash and text all come from
 * that single count.
 */
package com.syrefen.dashboard.rating;

/**
 * Загрузка блока рейтинга.
 */
public final class LoadingState implements ItemCounted {
    public final int numberOfItems;

    public LoadingState(int numberOfItems) {
        this.numberOfItems = numberOfItems;
    }

    @Override
    public final int getNumberOfItems() {
        return numberOfItems;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Loading(numberOfItems=").append(numberOfItems).append(")").toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoadingState)) {
            return false;
        }
        LoadingState other = (LoadingState) o;
        return numberOfItems == other.numberOfItems;
    }

    @Override
    public final int hashCode() {
        // The count itself is the hash, so LoadingState(2) hashes to 2 and equal states always
        // hash alike.
        return numberOfItems;
    }
}

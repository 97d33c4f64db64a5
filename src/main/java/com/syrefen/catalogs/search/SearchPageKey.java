/*
 * Holds a single long offset that identifies a page of search results.
 */
package com.syrefen.catalogs.search;

public final class SearchPageKey {
    public final long offset;

    public SearchPageKey(long offset) {
        this.offset = offset;
    }
}

/*
 * Search hit holding a title and a url; hint and onClick are always null, since nothing assigns
 * them.
 */
package com.syrefen.catalogs.search;

import kotlin.jvm.functions.Function0;

/** Represents a single search hit. */
public final class SearchResultItem {
    public final CharSequence hint = null;
    public final String title;
    public final String url;
    public final Function0 onClick;

    public SearchResultItem(String title, String url) {
        this.title = title;
        this.url = url;
        onClick = null;
    }
}

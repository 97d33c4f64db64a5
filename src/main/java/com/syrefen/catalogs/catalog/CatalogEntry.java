/*
 * Catalog row holding a title and a url; hint and onClick are always null, because neither is ever
 * assigned a value.
 */
package com.syrefen.catalogs.catalog;

import kotlin.jvm.functions.Function0;

/** Describes the simple catalog entry. */
public final class CatalogEntry implements CatalogElement {
    public final CharSequence hint = null;
    public final String title;
    public final String url;
    public final Function0 onClick;

    public CatalogEntry(String title, String url) {
        this.title = title;
        this.url = url;
        onClick = null;
    }
}

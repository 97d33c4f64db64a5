package com.syrefen.catalogs.catalog;

import kotlin.jvm.functions.Function0;

/** Describes the catalog entry which is launched with a click handler. */
public final class CatalogAction implements CatalogElement {
    public final String title;
    public final String url;
    /**
     * Unlike CatalogEntry, holds a click handler, stored as given with no null check.
     */
    public final Function0 onClick;

    public CatalogAction(String title, String url, Function0 onClick) {
        this.title = title;
        this.url = url;
        this.onClick = onClick;
    }
}

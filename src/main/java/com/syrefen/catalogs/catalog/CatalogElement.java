package com.syrefen.catalogs.catalog;

/** An interface for any object related to the catalog entry. */
public interface CatalogElement {}

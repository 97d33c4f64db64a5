package com.syrefen.catalogs.catalog;

/**
 * Declares no methods and does not extend CatalogElement.
 */
public interface CatalogMarker {}

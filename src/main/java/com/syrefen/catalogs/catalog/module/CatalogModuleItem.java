/*
 * Marker interface that adds no members to f_2, which it extends.
 */
package com.syrefen.catalogs.catalog.module;

public interface CatalogModuleItem extends com.minyushov.adapter.f_2 {}

/*
 * Query holder built on an f_2 driver that also keeps FavoriteQueries, a debugmeta c_2 object and
 * an adapter. Its FavoriteQueries is the favorites package type, which shadows the same-package
 * one.
 */
package com.syrefen.db;

import app.adapter.DelegatingAdapter;

import favorites.FavoriteQueries;

public final class MessageSummary extends DriverTransacter {
  public final FavoriteQueries favoriteQueries;

  public final io.sentry.internal.debugmeta.c_2 debugMeta;

  public final DelegatingAdapter adapter;

  public MessageSummary(app.cash.sqldelight.driver.android.f_2 driver, FavoriteQueries favoriteQueries,
      io.sentry.internal.debugmeta.c_2 debugMeta, DelegatingAdapter adapter) {
    super(driver);
    this.favoriteQueries = favoriteQueries;
    this.debugMeta = debugMeta;
    this.adapter = adapter;
  }
}

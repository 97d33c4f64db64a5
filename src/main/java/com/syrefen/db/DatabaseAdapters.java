/*
 * Static adapter instances: one SelectingAdapter built with 0, one with 1, and an AdapterHub built
 * with 21.
 */
package com.syrefen.db;

import app.bridge.AdapterHub;

public abstract class DatabaseAdapters {
    public static final SelectingAdapter primaryAdapter = new SelectingAdapter(0);
    public static final AdapterHub hubAdapter = new AdapterHub(21);
    public static final SelectingAdapter secondaryAdapter = new SelectingAdapter(1);
}

/*
 * Interface exposing a single getter for a String key.
 */
package com.syrefen.flow;

public interface NamedScreen {
    public abstract String getKey();
}

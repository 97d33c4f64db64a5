/*
 * Interface exposing one getter for a long duration value.
 */
package com.syrefen.flow;

public interface TimeSource {
    public abstract long getDuration();
}

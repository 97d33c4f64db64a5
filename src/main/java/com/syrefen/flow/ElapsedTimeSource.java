/*
 * Interface with one method returning a long timestamp from its implementor.
 */
package com.syrefen.flow;

public interface ElapsedTimeSource {
    public abstract long getTimestamp();
}

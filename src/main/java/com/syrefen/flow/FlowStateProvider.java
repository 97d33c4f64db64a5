/*
 * Interface exposing a single getter that returns a FlowState.
 */
package com.syrefen.flow;

public interface FlowStateProvider {

    FlowState getState();
}

/*
 * Interface for setting and clearing a held state provider object.
 */
package com.syrefen.flow;

public interface FlowStateHolder {

    void setState(final flow.w_2 stateProvider);

    void clearState(final flow.w_2 stateProvider);
}

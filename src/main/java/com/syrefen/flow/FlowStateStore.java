/*
 * Keeps the last value passed to setState in a public field; clearState's empty body leaves it
 * unchanged.
 */
package com.syrefen.flow;

public final class FlowStateStore implements FlowStateHolder {
    public flow.w_2 state;

    @Override
    public final void setState(final flow.w_2 stateProvider) {
        this.state = stateProvider;
    }

    @Override
    public final void clearState(final flow.w_2 stateProvider) {}
}

/*
 * Publishes, through selection, the session id of the entry on top of the frame's back stack,
 * updated on each setState.
 */
package com.syrefen.data;

import com.syrefen.flow.FlowStateHolder;
import com.syrefen.flow.SessionAwareKey;
import com.syrefen.ui.session.SessionKey;

import flow.w_2;

import kotlinx.coroutines.flow.MutableStateFlow;

import navigation.BackStack;

public final class SessionSelectionTracker implements FlowStateHolder {
    /**
     * Starts at -1, the same value setState uses when no session is on top.
     */
    public final MutableStateFlow selection = kotlinx.coroutines.flow.j.c(-1L);

    @Override
    public final void setState(w_2 frame) {
        BackStack destination = frame.b;
        // Only the top back-stack entry counts. The value is -1 unless that entry is a
        // SessionKey.
        Long sessionId = destination.peek(0) instanceof SessionKey ? ((SessionKey) destination.peek(0)).sessionId : -1L;
        MutableStateFlow selection = this.selection;
        selection.l(null, sessionId);
    }

    /**
     * Does nothing, so selection keeps the last id written.
     */
    @Override
    public final void clearState(w_2 frame) {
    }
}

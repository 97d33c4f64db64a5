/*
 * Adapts a CancellableContinuation to the q0_2 callback, so that a call to a() resumes the waiting
 * coroutine with s_2.a.
 */
package com.syrefen.ui.recycler;

import Oc.s_2;

import androidx.recyclerview.widget.q0_2;

import kotlinx.coroutines.CancellableContinuation;

public final class AnimationsFinishedContinuation implements q0_2 {
    public final CancellableContinuation continuation;

    public AnimationsFinishedContinuation(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    // Resumes the waiting continuation when called.
    @Override
    public final void a() {
        // Call at most once per instance, since a continuation can be resumed only once.
        this.continuation.resumeWith(s_2.a);
    }
}

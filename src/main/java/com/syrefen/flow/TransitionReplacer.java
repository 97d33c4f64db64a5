/*
 * Performs a FlowTransition by handing the LinkItem and this replacer, which holds a Context, to a
 * suspending block run through kotlinx.coroutines.D_2.l.
 */
package com.syrefen.flow;

import android.content.Context;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TransitionReplacer implements FlowTransition {
    public final Context context;

    public TransitionReplacer(//
                              Context context//
                              ) {
        this.context = context;
    }

    @Override
    public final Object transition(
            final LinkItem linkItem,//
            final Continuation continuation//
                                  ) {
        Object result = kotlinx.coroutines.D_2.l(new TransitionReplace$transition$2(linkItem, this, null), continuation);
        // A suspended result goes back unchanged so the caller resumes later; a finished result is
        // replaced with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}

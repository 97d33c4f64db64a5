/*
 * Returns one-argument DefinitionParameters on each invoke. The kind fixed at construction chooses
 * the argument, which is rebuilt from the host on every call.
 */
package com.syrefen.multievent.ui.hint;

import android.os.Parcelable;

import com.syrefen.app.ResourceProvider;
import com.syrefen.polls.ui.polls.PollsKey;
import com.google.android.gms.internal.mlkit_vision_barcode.S_2;

import flow.o_2;

import kotlin.jvm.functions.Function0;

import app.di2.DefinitionParameters;

public final class HintArgumentsProvider implements Function0 {

    public final int kind;
    public final o_2 host;

    public HintArgumentsProvider(o_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        o_2 host = this.host;
        Object arg;

        // Kind 0 passes S_2.c(host); any other kind wraps the host in a new ResourceProvider.
        switch (kind) {
            case 0:
                Parcelable.Creator<EventsHintKey> hintCreator = EventsHintKey.CREATOR;
                arg = S_2.c(host);
                break;
            default:
                Parcelable.Creator<PollsKey> pollsCreator = PollsKey.CREATOR;
                arg = new ResourceProvider(host);
                break;
        }

        // The chosen value goes into a one-element array that is passed through
        // kotlin.collections.o_2.H.
        return new DefinitionParameters(kotlin.collections.o_2.H(new Object[]{arg}), 2);
    }
}

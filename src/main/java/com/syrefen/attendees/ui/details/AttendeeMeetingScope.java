package com.syrefen.attendees.ui.details;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import component.KoinComponent;
import core.Koin;
import flow.FlowKey;

import kotlin.LazyThreadSafetyMode;

/**
 * A scope of the Attendee meeting feature.
 */
public final class AttendeeMeetingScope implements KoinComponent {

    public final Object koin;
    public final FlowKey owner;

    public AttendeeMeetingScope(FlowKey owner)
    {
        this.owner = owner;
        // Injection is deferred to first access and synchronised, so concurrent first reads
        // resolve it once.
        koin = kotlin.LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                new com.syrefen.attendees.ui.details.AttendeeMeetingRouter$special$$inlined$inject$default$1(this)
        );
    }

    @Override
    public final Koin getKoin()
    {
        // The lazy field is not used here; each call delegates afresh.
        return C5.a();
    }
}

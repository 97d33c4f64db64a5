package com.syrefen.attendees.ui.details;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

/**
 * A scope of the Attendee meeting feature: the router of an attendee's meetings tab. [screens] is the
 * meetings service, resolved before a meeting screen opens; [flowContext] is the tab's Flow context.
 */
public final class AttendeeMeetingScope implements KoinComponent {

    public final Lazy<Object> screens;
    public final Context flowContext;

    public AttendeeMeetingScope(Context flowContext)
    {
        this.flowContext = flowContext;
        // Injection is deferred to first access and synchronised, so concurrent first reads
        // resolve it once.
        screens = kotlin.LazyKt.lazy(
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

/*
 * Keeps a source object and a session id, and sets up four lazy values (infoRouter,
 * pollsRepository, userStore, cache), each built on first access by an initializer that receives
 * this object. As a Koin component it returns the container from C5.a().
 */
package com.syrefen.ui.session;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class SessionInfoRouter implements KoinComponent {

    public final flow.o_2 source;
    public final long sessionId;
    public final Object infoRouter;
    public final Object pollsRepository;
    public final Object userStore;
    public final Object cache;

    public SessionInfoRouter(flow.o_2 source, long sessionId) {
        this.source = source;
        this.sessionId = sessionId;
        // These fields are typed Object, so readers must cast them to kotlin.Lazy; SYNCHRONIZED
        // mode makes concurrent first reads still yield one instance per field.
        infoRouter = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SessionKey$InfoRouter$special$$inlined$inject$default$1(this));
        pollsRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SessionKey$InfoRouter$special$$inlined$inject$default$2(this));
        userStore = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SessionKey$InfoRouter$special$$inlined$inject$default$3(this));
        cache = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SessionKey$InfoRouter$special$$inlined$inject$default$4(this));
    }

    @Override
    public final Koin getKoin() {
        return C5.a();
    }
}

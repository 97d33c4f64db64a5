/*
 * A KoinComponent whose constructor builds one lazily resolved injection helper, picked by kind,
 * and keeps the flow key it was given as owner. Kinds 1 to 5 each pick their own helper, and any
 * other kind, 0 included, picks the AttendeeDetailsRouter helper. getKoin gives the same result
 * for every kind, so kind changes only which helper is built.
 */
package com.syrefen.attendees.ui.details;

import com.syrefen.auth.common.logininput.LoginInputRouter$special$$inlined$inject$default$1;
import com.syrefen.meetings.ui.details.MeetingsServiceInjector;
import com.syrefen.profile.ui.card.MenuFlowResetterInject;
import com.syrefen.ui.session.SessionKey$PollsRouter$special$$inlined$inject$default$1;
import com.syrefen.web.WebRouter$special$$inlined$inject$default$1;
import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.LazyThreadSafetyMode;

public final class DetailsRouterKoin implements KoinComponent {
    public final int kind;
    public final flow.o_2 owner;
    /**
     * Typed as Object, so callers must cast it to use it. With SYNCHRONIZED mode the helper runs
     * at most once, even if several threads read the value first at the same time.
     */
    public final Object lazyKoin;

    public DetailsRouterKoin(flow.o_2 flowKey, int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 1:
                this.owner = flowKey;
                // The helper receives this before the constructor ends, but lazy defers running it
                // until the value is first read. By then owner has already been assigned.
                this.lazyKoin = kotlin.LazyKt.lazy(
                        LazyThreadSafetyMode.SYNCHRONIZED,
                        new LoginInputRouter$special$$inlined$inject$default$1(this));
                return;
            case 2:
                this.owner = flowKey;
                this.lazyKoin = kotlin.LazyKt.lazy(
                        LazyThreadSafetyMode.SYNCHRONIZED,
                        new MeetingsServiceInjector(this));
                return;
            case 3:
                this.owner = flowKey;
                this.lazyKoin = kotlin.LazyKt.lazy(
                        LazyThreadSafetyMode.SYNCHRONIZED,
                        new MenuFlowResetterInject(this));
                return;
            case 4:
                this.owner = flowKey;
                this.lazyKoin = kotlin.LazyKt.lazy(
                        LazyThreadSafetyMode.SYNCHRONIZED,
                        new SessionKey$PollsRouter$special$$inlined$inject$default$1(this));
                return;
            case 5:
                this.owner = flowKey;
                this.lazyKoin = kotlin.LazyKt.lazy(
                        LazyThreadSafetyMode.SYNCHRONIZED,
                        new WebRouter$special$$inlined$inject$default$1(this));
                return;
            // For example, kind 0, 6 or -3 all land here.
            default:
                this.owner = flowKey;
                this.lazyKoin = kotlin.LazyKt.lazy(
                        LazyThreadSafetyMode.SYNCHRONIZED,
                        new AttendeeDetailsRouter$special$$inlined$inject$default$1(this));
                return;
        }
    }

    @Override
    public final Koin getKoin() {
        // Every branch returns C5.a(), so the Koin used does not depend on kind.
        switch (this.kind) {
            case 0:
                return C5.a();
            case 1:
                return C5.a();
            case 2:
                return C5.a();
            case 3:
                return C5.a();
            case 4:
                return C5.a();
            default:
                return C5.a();
        }
    }
}

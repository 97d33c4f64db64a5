package com.syrefen.ui.session;

import com.syrefen.attendees.ui.details.DetailsRouterKoin;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

/**
 * The session polls router's lazy inject (Kotlin's generated name, called from the attendees part's
 * DetailsRouterKoin, kind 4): the analytics from Koin, as PollsRouterAnalyticsInject resolves them.
 */
public final class SessionKey$PollsRouter$special$$inlined$inject$default$1 implements Function0<Object> {

    private final DetailsRouterKoin thisInject;

    public SessionKey$PollsRouter$special$$inlined$inject$default$1(DetailsRouterKoin thisInject) {
        this.thisInject = thisInject;
    }

    @Override
    public final Object invoke() {
        return thisInject.getKoin().get(JvmClassMappingKt.getKotlinClass(analytics.AnalyticsDispatcher.class), null, null);
    }
}

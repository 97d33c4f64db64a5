package com.syrefen.attendees.ui.details;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

/**
 * The attendee details router's lazy inject (Kotlin's generated name, DetailsRouterKoin's default
 * kind): the analytics the details screen reports to, from Koin on first use.
 */
public final class AttendeeDetailsRouter$special$$inlined$inject$default$1 implements Function0<Object> {

    private final DetailsRouterKoin thisInject;

    public AttendeeDetailsRouter$special$$inlined$inject$default$1(DetailsRouterKoin thisInject) {
        this.thisInject = thisInject;
    }

    @Override
    public final Object invoke() {
        return thisInject.getKoin().get(JvmClassMappingKt.getKotlinClass(analytics.AnalyticsDispatcher.class), null, null);
    }
}

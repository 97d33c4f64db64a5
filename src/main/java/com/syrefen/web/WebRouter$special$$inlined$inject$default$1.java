package com.syrefen.web;

import com.syrefen.attendees.ui.details.DetailsRouterKoin;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

/**
 * The web router's lazy inject (Kotlin's generated name, called from the attendees part's
 * DetailsRouterKoin, kind 5): the navigation host from Koin, resolved on first use.
 */
public final class WebRouter$special$$inlined$inject$default$1 implements Function0<Object> {

    private final DetailsRouterKoin thisInject;

    public WebRouter$special$$inlined$inject$default$1(DetailsRouterKoin thisInject) {
        this.thisInject = thisInject;
    }

    @Override
    public final Object invoke() {
        return thisInject.getKoin().get(JvmClassMappingKt.getKotlinClass(com.mercdev.syrefen.ui.Navigator.class), null, null);
    }
}

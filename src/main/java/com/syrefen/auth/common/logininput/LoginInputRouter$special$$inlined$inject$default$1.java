package com.syrefen.auth.common.logininput;

import com.syrefen.attendees.ui.details.DetailsRouterKoin;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

/**
 * The login input router's lazy inject (Kotlin's generated name, called from the attendees part's
 * DetailsRouterKoin, kind 1): the navigation host from Koin, resolved on first use.
 */
public final class LoginInputRouter$special$$inlined$inject$default$1 implements Function0<Object> {

    private final DetailsRouterKoin thisInject;

    public LoginInputRouter$special$$inlined$inject$default$1(DetailsRouterKoin thisInject) {
        this.thisInject = thisInject;
    }

    @Override
    public final Object invoke() {
        return thisInject.getKoin().get(JvmClassMappingKt.getKotlinClass(com.mercdev.syrefen.ui.Navigator.class), null, null);
    }
}

package com.syrefen.attendees.ui.details;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

/**
 * The attendee meetings router's lazy inject (Kotlin's generated name, AttendeeMeetingScope's
 * screens): the meetings service, from Koin on first use.
 */
public final class AttendeeMeetingRouter$special$$inlined$inject$default$1 implements Function0<Object> {

    private final AttendeeMeetingScope thisInject;

    public AttendeeMeetingRouter$special$$inlined$inject$default$1(AttendeeMeetingScope thisInject) {
        this.thisInject = thisInject;
    }

    @Override
    public final Object invoke() {
        return thisInject.getKoin().get(JvmClassMappingKt.getKotlinClass(com.syrefen.MeetingsService.class), null, null);
    }
}

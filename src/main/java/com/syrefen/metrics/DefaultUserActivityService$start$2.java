/*
 * For each value the flow emits, builds a fresh UserActivitySender on the stored service and
 * returns whatever that call returns, which may be the coroutine suspension marker.
 */
package com.syrefen.metrics;

import com.syrefen.auth.data.Credentials;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The onEach step of DefaultUserActivityService.start: reports the activity with each credentials
 * (UserActivitySender).
 */
final class DefaultUserActivityService$start$2 implements Function2<Object, Continuation<? super kotlin.Unit>, Object> {
    private final DefaultUserActivityService service;

    /**
     * The continuation is taken only to fit the lambda's shape and is not kept.
     */
    DefaultUserActivityService$start$2(DefaultUserActivityService service, Continuation<?> completion) {
        this.service = service;
    }

    @Override
    public Object invoke(Object credentials, Continuation<? super kotlin.Unit> continuation) {
        // A value other than Credentials fails here with a ClassCastException; the continuation
        // goes on so the sender can suspend.
        return new UserActivitySender(service).invoke((Credentials) credentials, continuation);
    }
}

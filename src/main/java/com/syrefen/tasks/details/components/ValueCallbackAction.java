/*
 * Packages a string and a one-argument callback, so that a later no-argument invoke passes the
 * string to the callback and returns Unit.
 */
package com.syrefen.tasks.details.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueCallbackAction implements Function0 {
    public final int lambdaId;
    public final Function1 callback;
    public final String value;

    /**
     * Arguments arrive in the order id, value, callback, which differs from the field order.
     * lambdaId only selects the switch branch, and the string is passed on as given, null
     * included.
     */
    public ValueCallbackAction(int lambdaId, String value, Function1 callback) {
        this.lambdaId = lambdaId;
        this.callback = callback;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every lambda variant forwards the value to the callback.
        switch (this.lambdaId) {
            case 0:
                {
                    this.callback.invoke(this.value);
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.callback.invoke(this.value);
                    return Unit.INSTANCE;
                }
        }
    }
}

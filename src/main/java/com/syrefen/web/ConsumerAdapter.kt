/*
 * Wraps a WebCallback as an androidx Consumer and passes each accepted value to it.
 */
package com.syrefen.web

import androidx.core.util.Consumer as ValueConsumer
import kotlin.jvm.internal.FunctionAdapter

class ConsumerAdapter(val function: WebCallback) : ValueConsumer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun accept(t: Any?) {
        function.invoke(t)
    }

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same callback
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is ValueConsumer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}

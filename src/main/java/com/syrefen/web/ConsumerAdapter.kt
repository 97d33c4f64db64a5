package com.syrefen.web

import callback.ValueConsumer
import kotlin.jvm.internal.FunctionAdapter

class ConsumerAdapter(val function: WebCallback) : ValueConsumer, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun accept(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        return other is ValueConsumer && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}

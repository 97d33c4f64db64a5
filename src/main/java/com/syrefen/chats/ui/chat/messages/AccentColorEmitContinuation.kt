// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syrefen.chats.ui.chat.messages

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds emit's state across a suspension and re-enters emit on the same collector when resumed.
 */
class AccentColorEmitContinuation(
	internal val collector: AccentColorMapCollector,
	completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
	internal var `L$0`: Any? = null
	internal var result: Any? = null
	internal var label: Int = 0

	override fun invokeSuspend(result: Result<Any?>): Any? {
		// Stored so emit can read the outcome of the awaited call.
		this.result = result
		// The sign bit tells emit that it is being resumed rather than called anew.
		label = label or Int.MIN_VALUE
		return collector.emit(null, this)
	}
}

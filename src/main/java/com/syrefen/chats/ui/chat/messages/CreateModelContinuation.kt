// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syrefen.chats.ui.chat.messages

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps createModel's values across suspensions: five objects, two flags and two ints.
 */
internal class CreateModelContinuation(
	internal val model: ChatMessagesModel,
	completion: ContinuationImpl,
) : ContinuationImpl(completion) {
	internal var `L$0`: Any? = null
	internal var `L$1`: Any? = null
	internal var `L$2`: Any? = null
	internal var `L$3`: Any? = null
	internal var `L$4`: Any? = null
	internal var `Z$0`: Boolean = false
	internal var `Z$1`: Boolean = false
	internal var `I$0`: Int = 0
	internal var `I$1`: Int = 0
	/**
	 * Outcome of the last awaited call, read by createModel after resuming.
	 */
	internal var result: Any? = null
	internal var label: Int = 0

	override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		// The sign bit tells createModel that it is being resumed rather than called anew.
		label = label or Int.MIN_VALUE
		return model.createModel(null, this)
	}
}

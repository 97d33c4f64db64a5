package com.syrefen.attendees.ui.pager.common

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Hands the first value to the waiting loader; any later value invalidates the paging source.
internal class AttendeesPagingSourceCollectFirstAndInvalidateOnNext(
    private val continuation: CancellableContinuation<Any?>,
    private val source: AttendeesPagingSource
) : suspend (Any?) -> Unit {
    override suspend operator fun invoke(value: Any?) {
        // Once the continuation has been resumed or cancelled it is inactive, so later values
        // invalidate instead of resuming twice, which would throw.
        if (continuation.isActive) {
            continuation.resume(value)
        } else {
            source.invalidate()
        }
    }
}

/*
 * Runs one of three actions chosen by the integer type, casting the untyped target to the class
 * that action needs, and returns Unit in every branch. Type 0 expects an AttendeesViewModel and
 * calls d() on a value read from its paging adapter when that value is not null. Type 1 navigates
 * from the view model's router. Any other type expects an AttendeesPagingSource and cancels its
 * loader scope.
 */
package com.syrefen.attendees.ui.pager.common

import androidx.paging.K0_2
import com.syrefen.meetings.ui.intervals.CatalogArguments
import flow.FlowNavigator
import kotlinx.coroutines.cancel

class AttendeesActionRunner(val target: Any, val type: Int) : () -> Any {
    override fun invoke(): Any {
        // A target of the wrong class for its type makes the cast throw ClassCastException.
        when (type) {
            0 -> {
                val result: K0_2? =
                    (target as AttendeesViewModel).pagingAdapter.i0.e.d
                result?.d()
                return Unit
            }

            1 -> {
                val secondary = target as AttendeesViewModel
                (secondary.meetingsRouter.navigationProvider).value.javaClass
                // Opens the catalog for the router's event, building the navigator from the
                // router's flow host and passing null as the second argument.
                FlowNavigator.from(secondary.meetingsRouter.flowHost).navigate(
                    CatalogArguments(
                        secondary.meetingsRouter.eventId,
                        null
                    )
                )
                return Unit
            }

            else -> {
                (target as AttendeesPagingSource).loaderScope.coroutineContext.cancel()
                return Unit
            }
        }
    }
}

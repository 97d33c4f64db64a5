/*
 * Hands each new list of poll items to the x method of the view's adapter; the view must be a
 * SessionPollsLayout or the cast throws.
 */
package com.syrefen.ui.session.polls

internal class PollsItemsBinder(
    private val view: SessionPollsView,
) : suspend (List<SessionPollItem>) -> Unit {

    override suspend fun invoke(items: List<SessionPollItem>) {
        (view as SessionPollsLayout).adapter.x(items)
    }
}

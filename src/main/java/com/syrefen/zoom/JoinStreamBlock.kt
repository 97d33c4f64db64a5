package com.syrefen.zoom

import kotlinx.coroutines.CoroutineScope

/**
 * Joins the meeting of [presenter] as [username] and reports the SDK's result to the presenter.
 */
internal class JoinStreamBlock(
    private val presenter: ZoomPresenter,
    private val username: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = presenter.zoom.join(presenter.screen.options(), JoinParamsConfigurer(0, username, presenter))
        presenter.onJoinResult(result)
    }
}

/*
 * Gets SessionInfoCallbacks from the model's Koin container on each call, with no qualifier.
 */
package com.syrefen.ui.session.info

private class InjectSessionInfoCallbacks(
    private val model: SessionInfoModel
) : () -> SessionInfoCallbacks {
    override fun invoke(): SessionInfoCallbacks = model.getKoin().get(null, null)
}

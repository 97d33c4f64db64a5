/*
 * Supplies a FavoriteSessionUseCase by resolving it from the owning Koin component whenever this
 * function is called.
 */
package com.syrefen.ui.schedule.endless.sessions

import com.syrefen.domain.FavoriteSessionUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class FavoriteSessionUseCaseProvider(private val owner: KoinComponent) : () -> FavoriteSessionUseCase {
    override fun invoke() = owner.get<FavoriteSessionUseCase>()
}

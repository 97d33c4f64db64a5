/*
 * Supplies a ProfileRepository by asking the model's Koin container on every invoke, with no
 * qualifier and no parameters. The model must be a KoinComponent, and nothing is cached between
 * calls.
 */
package com.syrefen.meetings.ui.locations.local

import com.syrefen.profile.data.ProfileRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MeetingsEditLocationModelSpecialInject1 : Function0<ProfileRepository> {

    private val thisInject: KoinComponent
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    constructor(
        model: MeetingsEditLocationModel,
    ) {
        thisInject = model
    }

    override fun invoke(): ProfileRepository =
        thisInject.getKoin()
            .get(qualifier, parameters)
}

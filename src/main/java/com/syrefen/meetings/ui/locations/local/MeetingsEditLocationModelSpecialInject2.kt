package com.syrefen.meetings.ui.locations.local

import com.syrefen.meetings.data.LocationsDao
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves LocationsDao from the model's Koin container on each invoke, using the unqualified binding
 * with no parameters.
 */
class MeetingsEditLocationModelSpecialInject2 : Function0<LocationsDao> {

    private val thisInject: KoinComponent
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    constructor(
        model: MeetingsEditLocationModel,
    ) {
        thisInject = model
    }

    override fun invoke(): LocationsDao =
        thisInject.getKoin()
            .get(qualifier, parameters)
}

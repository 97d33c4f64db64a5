/*
 * Declares a Koin module of factory bindings, so each request builds a new use case or view model.
 * Constructors receive query objects taken from the resolved Database and the raw value of the
 * resolved DeviceId, while the untyped get() calls are resolved by each parameter's type.
 */
package com.syrefen

import com.syrefen.domain.LocationUseCase
import com.syrefen.domain.TagsCountUseCase
import com.syrefen.domain.TagsUseCase
import com.syrefen.ui.schedule.endless.sessions.SessionsDependenciesImpl
import com.syrefen.ui.schedule.favorites.FavoritesViewModel
import com.syrefen.ui.schedule.modal.ModalSpeakerViewModel
import com.syrefen.ui.schedule.modal.ModalViewModel
import database.Database
import device.DeviceId
import org.koin.dsl.module

val featuresModule = module {
    factory { LocationUseCase(get(), get<Database>().featureQueries) }
    factory {
        // One Database lookup supplies both query arguments.
        val database = get<Database>()
        TagsCountUseCase(database.mapQueries, database.pollAndFeedQueries)
    }
    factory { TagsUseCase(get<Database>().pollAndFeedQueries) }

    factory {
        // The first argument is the DeviceId's value rather than the DeviceId itself, so the
        // constructor never sees the wrapper.
        FavoritesViewModel(
            get<DeviceId>().value,
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        SessionsDependenciesImpl(
            get<DeviceId>().value,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        ModalViewModel(
            get<DeviceId>().value,
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory { ModalSpeakerViewModel(get(), get<Database>().mapQueries) }
}

/*
 * Looks up the ProfileRepository from Koin on every read of this property.
 */
package com.syrefen.meetings.ui.locations.list

import com.syrefen.profile.data.ProfileRepository
import org.koin.core.component.KoinComponent

internal val KoinComponent.profileRepository: ProfileRepository
    get() = getKoin().get()

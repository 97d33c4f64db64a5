package com.syrefen.auth.quckstart

import com.syrefen.profile.data.ProfileRepository
import org.koin.core.component.inject

/** Resolves the profile repository from Koin on first access. */
class InjectProfileRepository(thisInject: QuickstartModel) : Lazy<ProfileRepository> by thisInject.inject<ProfileRepository>()

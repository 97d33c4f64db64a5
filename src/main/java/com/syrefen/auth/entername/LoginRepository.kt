package com.syrefen.auth.entername

import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.auth.service.AuthServiceListener

/** The sign-in service, under the name the name step signs in a new attendee with. */
typealias LoginRepository = AuthServiceListener

/** The end of the sign-in (premoderation, skipping registration), under the name the name step uses. */
typealias AccountCreationStateRepository = CloseAuthUseCase

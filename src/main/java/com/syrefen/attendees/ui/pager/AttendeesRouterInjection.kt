/*
 * Serves a Lazy<Navigator> by delegating to the Koin inject() call on the given AttendeesRouter.
 */
package com.syrefen.attendees.ui.pager

import navigation.Navigator
import org.koin.core.component.inject

private class AttendeesRouterInjection(origin: AttendeesRouter): Lazy<Navigator> by origin.inject()

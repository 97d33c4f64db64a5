package com.syrefen.courses

import com.syrefen.auth.service.AuthServiceContract
import navigation.QuestNavigator

/**
 * What the courses screen's view model needs besides the courses: the sign-in service that its
 * header's button starts, and the navigator a tapped course opens its page with.
 */
interface BookingItem

class BookingItemImpl(val authServiceFactory: AuthServiceContract, val navigator: QuestNavigator) : BookingItem

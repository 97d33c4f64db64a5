package com.syrefen.courses

import com.syrefen.auth.service.AuthServiceContract

/**
 * What the courses screen's view model needs besides the courses: the sign-in service that its
 * header's button starts.
 */
interface BookingItem

class BookingItemImpl(val authServiceFactory: AuthServiceContract) : BookingItem

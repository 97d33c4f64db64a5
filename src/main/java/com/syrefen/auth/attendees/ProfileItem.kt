package com.syrefen.auth.attendees

import com.syrefen.api.mobile.entities.AuthProfile

/**
 * Represents an attendee profile entry in the adapter.
 */
internal class ProfileItem(val profile: AuthProfile) : com.minyushov.adapter.f_2

package com.syrefen.profile.data

/**
 * The signed-in user's profile in one event, as the rest of the app names it: the row of the
 * `profiles` table ([Profile2]).
 */
typealias Profile = Profile2

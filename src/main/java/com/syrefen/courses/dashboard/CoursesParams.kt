/*
 * Carries a courses title, which may be null, inside Koin parameters.
 */
package com.syrefen.courses.dashboard

data class Params(
    val title: String?
)

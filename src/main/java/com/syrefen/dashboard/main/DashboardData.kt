/*
 * Dashboard state with an optional profile and untyped blocks, printed as Data.
 */
package com.syrefen.dashboard.main

data class DashboardData(
    val profile: Profile2?,
    val blocks: List<*>
) : DashboardState {
    override fun toString(): String = "Data(profile=$profile, blocks=$blocks)"
}

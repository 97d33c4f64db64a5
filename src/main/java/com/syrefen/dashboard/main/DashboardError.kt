/*
 * Dashboard state wrapping a throwable, printed as Error(throwable=...).
 */
package com.syrefen.dashboard.main

data class DashboardError(
	val throwable: Throwable
) : DashboardState {
	override fun toString(): String = "Error(throwable=$throwable)"
}

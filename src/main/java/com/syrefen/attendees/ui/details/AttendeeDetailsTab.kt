package com.syrefen.attendees.ui.details

import android.content.Context
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerView
import com.syrefen.pager.NoOpPagerView

internal abstract class AttendeeDetailsTab internal constructor(
	val selectedTab: AttendeeTabType
) : PagerTab {
	override fun createPagerContent(context: Context): PagerView =
		NoOpPagerView

	override fun onDetach() = Unit
	override fun onAttach() = Unit

	/**
	 * Equality uses the concrete class and selectedTab only. Two instances of one subclass with
	 * the same tab type are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		other as AttendeeDetailsTab
		if (selectedTab != other.selectedTab) return false

		return true
	}

	/**
	 * Hashes selectedTab alone, consistent with equals.
	 */
	override fun hashCode(): Int {
		return selectedTab.hashCode()
	}
}

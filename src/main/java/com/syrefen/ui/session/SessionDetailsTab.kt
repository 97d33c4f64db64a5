/*
 * Base class for the session screen's pager tabs: tabs show no badge, and the select and unselect
 * callbacks do nothing.
 */
package com.syrefen.ui.session

import android.content.Context
import com.syrefen.pager.NoOpPagerView
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerView
import com.syrefen.schedule.SessionTabType

abstract class SessionDetailsTab(val type: SessionTabType) : PagerTab {

  override fun createBadge(context: Context): PagerView = NoOpPagerView

  final override fun onSelected() {}

  final override fun onUnselected() {}

  /**
   * Equality and hashCode depend only on the exact runtime class and the tab type, so two tabs of
   * one class and type are equal even if built with different ids. Subclasses cannot change this
   * because the methods are final.
   */
  final override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SessionDetailsTab

    if (type != other.type) return false

    return true
  }

  final override fun hashCode(): Int = type.hashCode()
}

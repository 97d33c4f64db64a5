/*
 * Rows of the meetings list, with status header layouts keyed by row position.
 */
package com.syrefen.meetings.ui.list

import android.text.StaticLayout

class MeetingsData(
  val items: List<*>,
  val layouts: Map<Int, StaticLayout>
)

/*
 * Fills a LazyListScope in a fixed order: an optional admin entry, the title, an optional progress
 * entry, a top spacer, the steps and a bottom spacer. Each fixed entry goes through c_2.u with its
 * own string label. The steps are added by track.addSteps, which also receives onStepClick.
 */
package com.syrefen.tracks.details.components

import androidx.activity.c_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.a_2
import com.syrefen.qr.profile.ProfileComposables
import com.syrefen.tracks.details.TrackDetailsStyle
import com.syrefen.tracks.details.TrackStep
import common.TextItemContent

class StepListContent(
  val showAdmin: Boolean,
  val showProgress: Boolean,
  val track: TrackDetailsStyle,
  val name: String,
  val done: Int,
  val total: Int,
  val subtitle: String,
  val steps: List<TrackStep>,
  val onStepClick: (TrackStep) -> Unit
) : (LazyListScope) -> Unit {

  override fun invoke(
    p1: LazyListScope
  ) {
    if (showAdmin) {
      c_2.u(p1, "admin", a_2(-1717803229, ProfileComposables(track, 4), true))
    }

    c_2.u(p1, "title", a_2(690032734, TextItemContent(name, 5), true))

    if (showProgress) {
      c_2.u(
        p1,
        "progress",
        a_2(-1893530292, ProgressItemContent(track, done, total, subtitle), true)
      )
    }

    c_2.u(p1, "stepsTopOffset", StepListSpacers.topOffset)
    // Runs between the two spacer calls, so the step entries are added after stepsTopOffset and
    // before stepsBottomOffset.
    track.addSteps(p1, steps, onStepClick)
    c_2.u(p1, "stepsBottomOffset", StepListSpacers.bottomOffset)
  }
}

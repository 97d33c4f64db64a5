/*
 * Returns step.content for every kind, reading it on each call rather than when the object is
 * built.
 */
package com.syrefen.tracks.details.components

import com.syrefen.tracks.details.TrackStep

class StepValueProvider(
  val step: TrackStep,
  val kind: Int
) : () -> Any? {

  override fun invoke(): Any? = when(kind) {
    0 -> step.content
    else -> step.content
  }
}

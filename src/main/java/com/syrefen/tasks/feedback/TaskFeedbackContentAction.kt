/*
 * Adapts a call to receiver.a() into a no-argument Unit function.
 */
package com.syrefen.tasks.feedback

import flow.f_2

internal class TaskFeedbackContentAction(
  private val receiver: f_2
) : Function0<Unit> {

  override fun invoke() {
    receiver.a()
  }
}

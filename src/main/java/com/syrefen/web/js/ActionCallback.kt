/*
 * Runs the stored action through the owner's bridge callback when invoked.
 */
package com.syrefen.web.js

class ActionCallback(
  private val owner: ScormHost,
  private val action: String,
) : () -> Unit {

  override fun invoke() {
    owner.webViewBridge.evaluateCallback(action)
  }
}

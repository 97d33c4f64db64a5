/*
 * Runs no suspending work and just calls onBackClick once, right away.
 */
package com.syrefen.qr.profile

internal suspend fun ProfileQrBackEffect(
  onBackClick: () -> Unit
) {

  onBackClick()
}
